/*
 * Captures Grade so getType() parses the vote reply as one Grade.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Grade;

final class GradeSubmitTypeToken extends TypeToken<Grade> {
	final GradeFragment owner;

	GradeSubmitTypeToken(GradeFragment f){
		owner=f;
	}
}

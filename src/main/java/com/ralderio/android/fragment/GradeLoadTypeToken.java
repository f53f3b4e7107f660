/*
 * Captures Grade so getType() tells the HTTP task to parse the reply as one Grade.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Grade;

final class GradeLoadTypeToken extends TypeToken<Grade> {
	final GradeFragment owner;

	GradeLoadTypeToken(GradeFragment f){
		owner=f;
	}
}

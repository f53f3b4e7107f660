/*
 * Gson type token subclass that captures Comment[], so getType() yields the array type for
 * parsing.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Comment;

final class CommentRefreshTypeToken extends TypeToken<Comment[]> {
	final CommentFragment owner;

	CommentRefreshTypeToken(CommentFragment f){
		owner=f;
	}
}

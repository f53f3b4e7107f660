/*
 * Subclass captures Comment[] as a generic type, so getType() returns that array type.
 */
package com.ralderio.android.fragment;

import com.google.gson.reflect.TypeToken;
import com.ralderio.android.entity.Comment;

final class CommentsTypeToken extends TypeToken<Comment[]> {
	final CommentFragment owner;

	CommentsTypeToken(CommentFragment f){
		owner=f;
	}
}

/*
 * Wraps a single NewTaskComment in a field named comment.
 */
package com.dorralia.library.models

data class NewTaskCommentModel(val comment: NewTaskComment)

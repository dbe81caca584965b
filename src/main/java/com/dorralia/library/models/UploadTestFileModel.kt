/*
 * Wraps one UploadTestFile under blob, whose null default gives the class a no-argument
 * constructor.
 */
package com.dorralia.library.models

data class UploadTestFileModel(var blob: UploadTestFile? = null)

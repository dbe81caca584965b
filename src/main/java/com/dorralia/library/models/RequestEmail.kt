/*
 * Email request where callers must give only to and text, because sender and subject have
 * defaults.
 */
package com.dorralia.library.models

data class RequestEmail (
    val to: String,
    val text: String, // email text body
    val from_email: String = "no-reply-mobile@mail.example",
    val subject: String = "Мобильное приложение обратная связь от пользователя"
)

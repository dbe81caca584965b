/*
 * Holds a user profile parsed by Gson through SerializedName keys, with computed properties over
 * the raw fields. Reward values come from the first custom field whose type is json, reading
 * reward_coins or reward_score from its JSON object. Display name and initials are rebuilt on each
 * access from stored values when present, else from name and last name.
 */
package com.dorralia.library.models

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id")
    val id: Long = -1,

    @SerializedName("email_verified")
    val emailVerified: Boolean = false,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("lang")
    val lang: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("last_name")
    val lastName: String? = null,

    @SerializedName("fullname")
    private val _fullName: String? = null,

    @SerializedName("signature")
    val signature: String? = null,

    @SerializedName("avatar_url")
    val avatarUrl: String? = null,

    @SerializedName("avatar_large_url")
    val avatarLargeUrl: String? = null,

    @SerializedName("description")
    val about: String? = null,

    @SerializedName("competences")
    val competences: JsonArray? = null,

    var _nameInitials: String = "",

    @SerializedName("custom_fields")
    val customFields: ArrayList<CustomField>? = null,

    @SerializedName("notice_email")
    val noticeEmail: String? = null
) {

    // True when the first JSON custom field carries either reward coins or reward score
    val isHaveRewards: Boolean
        get() = customFields?.let {
            (it.find { it.fieldType == FieldType.json }?._value as? JsonObject)?.get("reward_coins")
                ?.asInt != null ||
            (it.find { it.fieldType == FieldType.json }?._value as? JsonObject)?.get("reward_score")
                ?.asInt != null
        } ?: false

    /**
     * Reads reward_coins as an int from the first json-typed custom field, giving 0 when the list,
     * the field, an object value or the key is missing.
     */
    val rewardCoins: Int
        get() = customFields?.let {
            (it.find { it.fieldType == FieldType.json }
                ?._value as? JsonObject)?.get("reward_coins")
                ?.asInt
        } ?: 0

    /**
     * Same lookup as rewardCoins, but for reward_score, also defaulting to 0.
     */
    val rewardScore: Int
        get() = customFields?.let {
            (it.find { it.fieldType == FieldType.json }
                ?._value as? JsonObject)?.get("reward_score")
                ?.asInt
        } ?: 0

    val fullName: String
        get() {
            if (_fullName.isNullOrBlank()) {
                // With no usable server full name, a space follows the name only when the name is
                // non-blank, so Ann and Lee give "Ann Lee" and a last name alone, Lee, gives
                // "Lee".
                return ((if (!name.isNullOrBlank()) "$name " else "")
                        + (if (!lastName.isNullOrBlank()) lastName else ""))
            }

            return _fullName
        }

    val nameInitials: String
        get() {
            // A non-blank stored value takes precedence over anything derived, and the field is
            // mutable.
            if (_nameInitials.isNotBlank()) {
                return _nameInitials
            }
            // Both parts present gives both first letters, Ann and Lee giving AL; otherwise the
            // one available letter, or an empty string.
            if (!name.isNullOrBlank() && !lastName.isNullOrBlank()) {
                return StringBuilder().append(name.first()).append(lastName.first()).toString()
            }
            return if (!name.isNullOrBlank()) {
                name.first().toString()
            } else if (!lastName.isNullOrBlank()) {
                lastName.first().toString()
            } else {
                ""
            }
        }
}

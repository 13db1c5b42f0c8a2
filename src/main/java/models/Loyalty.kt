/*
 * ReferralSystem is Serializable, so it can be put into a Bundle.
 */
package models

import java.io.Serializable

class Loyalty {

    data class ReferralSystem(
        val title: String,
        val description: String,
        val code: String,
        val shareMessage: String
    ) : Serializable
}

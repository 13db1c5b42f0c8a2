/*
 * Factories for destination screens: each builds a StubScreenFragment whose text is the name
 * followed by key=value pairs.
 */
package navigation

object Screens {

    fun bonusDetails(showDetails: Boolean) = StubScreenFragment.newInstance("bonusDetails", "showDetails" to showDetails)

    fun login(showNavBar: Boolean, canSkip: Boolean) =
        StubScreenFragment.newInstance("login", "showNavBar" to showNavBar, "canSkip" to canSkip)

    /**
     * Arrays print as lists: promo(3, intArrayOf(10, 20)) gives "promo startPage=3 images=[10,
     * 20]".
     */
    fun promo(startPage: Int, images: IntArray) =
        StubScreenFragment.newInstance("promo", "startPage" to startPage, "images" to images)

    fun delivery() = StubScreenFragment.newInstance("delivery")

    fun main() = StubScreenFragment.newInstance("main")

    fun banners() = StubScreenFragment.newInstance("banners")
}

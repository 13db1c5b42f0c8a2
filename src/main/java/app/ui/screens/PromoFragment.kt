/*
 * Hosts the promo viewer. It builds its Dagger component before super.onCreate and injects it
 * right after. On a fresh start it then sends the router to the promo screen with a start page and
 * an array of page ids, both taken from its arguments.
 */
package app.ui.screens

import android.os.Bundle
import components.DaggerPromoComponent
import components.PromoComponent
import fragments.BaseFragment
import injection.HasComponent
import javax.inject.Inject
import modules.FragmentModule
import navigation.Screens
import routing.Holder
import routing.Router

class PromoFragment : BaseFragment(), HasComponent<PromoComponent> {

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: Holder

    private var component: PromoComponent? = null

    override fun getComponent(): PromoComponent = component!!

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        // This initComponent does not inject, so injection has to happen here, before the router
        // is used below.
        component!!.inject(this)
        if (savedInstanceState == null) {
            // If newInstance got a null page or a null array, neither key is stored. For example,
            // newInstance(3, null) leads to promo(Int.MIN_VALUE, an empty array).
            val promoStartPage = requireArguments().getInt(EXTRA_PROMO_PAGE, Int.MIN_VALUE)
            val promoImageArray =
                requireArguments().getIntArray(EXTRA_PROMO_PAGE_ARRAY) ?: IntArray(0)
            router.navigateTo(Screens.promo(promoStartPage, promoImageArray))
        }
    }

    private fun initComponent() {
        component = DaggerPromoComponent.builder()
            .module(getModule())
            .dependencies(getDependencies())
            .fragmentModule(FragmentModule(this))
            .build()
    }

    companion object {
        private const val EXTRA_PROMO_PAGE = "com.example.shop.extra.PROMO_PAGE"

        private const val EXTRA_PROMO_PAGE_ARRAY = "com.example.shop.extra.PROMO_PAGE_ARRAY"

        fun newInstance(promoPage: Int?, promoPageArray: IntArray?): PromoFragment {
            val bundle = Bundle()
            // Both values are stored together or not at all, so onCreate never finds only one of
            // them.
            if (promoPage != null && promoPageArray != null) {
                bundle.putInt(EXTRA_PROMO_PAGE, promoPage)
                bundle.putIntArray(EXTRA_PROMO_PAGE_ARRAY, promoPageArray)
            }
            val fragment = PromoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

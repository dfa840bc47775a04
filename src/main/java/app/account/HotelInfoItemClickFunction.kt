package app.account

import com.dortanex.mobile.apps.tellano.datamodel.AboutHotelDataModel

/**
 * Item-click callback that hands the chosen hotel to the fragment's view model.
 */
class HotelInfoItemClickFunction(private val receiver: AboutHotelsFragment) : Function1<AboutHotelDataModel.HotelInfoDataModel, Unit> {
    override fun invoke(p1: AboutHotelDataModel.HotelInfoDataModel) {
        receiver.viewModel.onSiteSelected(p1);
    }
}

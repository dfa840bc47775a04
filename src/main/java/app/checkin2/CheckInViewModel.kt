/*
 * Drives a guest check-in form. In the background, init loads the check-in definition and the
 * saved settings, builds the field list and publishes it through state as a SurveyDataModel. The
 * screen actions then republish that same list with different editable, submitted and skipped
 * flags, and hideKeyCard validates the answers and saves them. Until the load finishes, fields is
 * empty, so earlier actions publish an empty form.
 */
package app.checkin2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsLogger
import app.analytics.ScreenTagFactory
import app.analytics.UpdateProfileEvent
import app.door.InfoQuestionDataModel
import app.mapper.FieldMapper
import app.model.SurveyDataModel
import app.prefs.LiveEvent
import app.prefs.PreferencesStore
import app.repository.CartRepo
import app.repository.SettingsStore
import com.dortanex.mobile.apps.repository.mock.model.CheckInModel
import com.dortanex.mobile.apps.repository.mock.model.GuestInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class CheckInViewModel(
    private val analyticsService: AnalyticsLogger,
    private val useCase: SettingsStore,
    reservationUseCase: CartRepo,
    private val phoneRequired: Boolean,
    private val registrationAllowed: Boolean,
    internal val sharedPrefsManager: PreferencesStore
) : ViewModel(), RoomKeyScreenActions, CoroutineScope {
    /**
     * Stays null until init assigns it; the methods below then treat registration as off and
     * fields as locked.
     */
    private var checkInModel: CheckInModel? = null
    private var fields: List<InfoQuestionDataModel> = emptyList()
    private var prefilledValues = emptyMap<String, String>()
    private val fieldMapper = FieldMapper
    val state = MutableLiveData<SurveyDataModel>()
    private val validationEvent = LiveEvent<Void>()

    override fun showMessage(className: String) {
        analyticsService.logScreenView(
            ScreenTagFactory.createScreenTag(
                className,
                "className",
                "User Profile",
                className
            )
        )
    }

    override fun navigateBack() {
        // Example: with phoneRequired false the phone field stays locked; any other field takes
        // the editable flag of the same-named field in the check-in model, or false if none
        // exists.
        fields.forEach { field ->
            field.editable = if (field.name == "phone" && !phoneRequired) {
                false
            } else {
                checkInModel?.fieldModel(field.name.orEmpty())?.editable ?: false
            }
        }
        state.setValue(SurveyDataModel(prefilledValues, fields,
            submitted = false,
            skipped = true
        ))
    }

    override fun getKeyStateLive() = state

    override fun getValidationEvent() = validationEvent

    override fun resetState() {
        fields.forEach { it.editable = false }
        // This is the same rule as the initial load: submitted is true only when the model enables
        // registration and the constructor allows it.
        val shouldShowKey = checkInModel?.isRegistrationEnabled() == true && registrationAllowed
        state.setValue(SurveyDataModel(prefilledValues, fields,
            submitted = shouldShowKey,
            skipped = false
        ))
    }

    override fun hideKeyCard() {
        analyticsService.logEvent(UpdateProfileEvent.UPDATE_PROFILE)

        // Every field must pass its own check; an empty list passes, so it is published as
        // submitted and an empty map is saved.
        if (fields.all { it.isValid() }) {
            fields.forEach { it.editable = false }
            state.setValue(SurveyDataModel(prefilledValues, fields,
                submitted = true,
                skipped = false
            ))
            // Saving runs on Default after the submitted state is published, so a failed save
            // leaves state unchanged; every field needs a non-null name here.
            launch {
                // A later field with the same name overwrites the earlier entry, and a null answer
                // is saved as empty.
                val fieldUpdates = fields.fold(emptyMap<String, String>()) { acc, next ->
                    acc + (next.name!! to next.answer.orEmpty())
                }
                useCase.saveSettings(fieldUpdates)
            }
        } else {
            // show error
            validationEvent.setValue(null)
        }
    }

    // Launched work shares one parent Job, which is cancelled when the view model is cleared.
    private val job = Job()

    /**
     * Cancelling the parent job stops the initial load and any save still running.
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    init {
        launch {
            // If loading fails, a check-in built from an empty list is used instead.
            checkInModel = reservationUseCase.loadCheckIn(
                sharedPrefsManager.activeSiteZuid.orEmpty(),
                Locale.getDefault().country.uppercase()
            ).getOrDefault(
                CheckInModel(GuestInfoModel(emptyList()))
            )
            prefilledValues = useCase.loadSettings().orEmpty()
            fields = checkInModel?.guestRegistration?.modules?.flatMap { module ->
                module.fields.map {
                    // A field is prefilled only when autofill is true and a saved value exists
                    // under its name; for example, with autofill false the answer stays null.
                    val prefilledDatum =
                        it.name?.let { name ->
                            if (it.autofill == true && prefilledValues.containsKey(name)) {
                                prefilledValues[name]
                            } else {
                                null // don't prepopulate
                            }
                        }
                    // The useDataList lookup becomes the picker options and the notRequiredFor
                    // lookup goes to the mapper; each field starts locked.
                    checkInModel?.guestRegistration?.getDataList(it.useDataList).let { list ->
                        checkInModel?.guestRegistration?.getDataList(
                            it.notRequiredFor
                        ).let { notRequiredFor ->
                            fieldMapper.toFieldModel(it, notRequiredFor)
                        }.also { fieldModel ->
                            fieldModel.answer = prefilledDatum
                            fieldModel.pickerOptions = list
                            fieldModel.editable = false
                        }
                    }
                }
            }?.filter{
                // TITLE entries are dropped after mapping, so they never reach state or the saved
                // map.
                it.type != "TITLE"
            }.orEmpty()

            val hasRegistration =
                checkInModel?.isRegistrationEnabled() == true && registrationAllowed

            // state.setValue must run on the main thread, so only this publish step leaves
            // Default.
            withContext(Dispatchers.Main) {
            state.setValue(SurveyDataModel(prefilledValues, fields,
                submitted = hasRegistration,
                skipped = false
            ))
            }
        }
    }
}

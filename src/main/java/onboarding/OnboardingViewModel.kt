/*
 * Drives a paged onboarding screen from content loaded through ProfileSessionRepo, and exposes
 * page and button state to the view through LiveData. The constructor reads the saved step, stores
 * it plus one, then loads elements and keeps only the pages ordered after that step, sorted by
 * nnOrder. The view reports each shown page through onPageChanged, which saves progress, restarts
 * the per-page auto-advance timer and recomputes the button states. Clicks and timer expiry come
 * back to the view as PageDirection events. onPageChanged and the timer callback share
 * currentIndex and timer.
 */
package onboarding

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.base.ResourceIds
import app.account.view.AccountView
import app.profile.fillempty.ProfileSessionRepo
import app.ui.base.BaseViewModel2
import app.client.core.util.extensions.logError
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.properties.Delegates
import ru.valledex.lkkcomu.model.pojo.`in`.base.Content

class OnboardingViewModel(
    private val authInteractor: ProfileSessionRepo,
    private val router: AccountView
) : BaseViewModel2() {

    var nmLink: String? = null
    var mode: Double = 0.0
    lateinit var nmFileExtensions: String

    private var currentIndex = 0

    private var timer: CountDownTimer? = null

    val directionEvents = MutableLiveData<PageDirection>()

    /**
     * The back button starts Disabled because the first page has nothing before it.
     */
    val backButtonState = MutableLiveData<ButtonState>().apply { postValue(ButtonState.Disabled) }
    val nextButtonState = MutableLiveData<ButtonState>()

    val nextButtonText = MutableLiveData<Int>()
    val nextButtonAction = MutableLiveData<() -> Unit>()
    val progressDialogEvent = MutableLiveData<Boolean>()

    val liveContents = MutableLiveData<List<Content>?>()


    /**
     * Reading this before init assigns it throws, because of the notNull delegate.
     */
    var startShowIndex by Delegates.notNull<Int>()

    init {
        startShowIndex = authInteractor.getStep()
        // The step is advanced before loading, so a later launch starts one page further on.
        authInteractor.setStep(startShowIndex + 1)
        val disposable = authInteractor.getRequiredElements()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The progress flag goes true on subscribe; doFinally clears it after either
                // success or error.
                progressDialogEvent.postValue(true)
            }
            .doFinally {
                progressDialogEvent.postValue(false)
            }
            .subscribe({ list ->
                // element that holds the onboarding pages
                val element = list.firstOrNull { it.kdElement == 221 }
                val content = element?.content
                // Pages already passed are dropped; for example, with startShowIndex 2 only
                // nnOrder 3 and above remain.
                val restContent = content?.filter { it.nnOrder > startShowIndex }
                val sortedContent = restContent?.sortedBy { it.nnOrder }
                val nmLink = element?.nmLink

                // Falls back to an empty string, so the lateinit field is set whenever this
                // callback runs.
                nmFileExtensions = element?.nmFileExetentions ?: ""

                nmLink?.let {
                    this.nmLink = it
                }

                liveContents.postValue(sortedContent)
                // Only the first page's mode is stored, and onPageChanged applies it to every
                // page.
                mode = sortedContent?.firstOrNull()?.mode ?: 0.0
                sortedContent?.firstOrNull()?.let {
                    if (it.mode == 0.0) {
                        nextButtonState.postValue(ButtonState.Invisible)
                        backButtonState.postValue(ButtonState.Invisible)
                    }
                    it.delay?.let {
                        startTimer2(it.toInt())
                    }
                }
                sortedContent?.let {
                    // With one page, the first page is also the last, so the next button becomes
                    // finish straight away.
                    if (it.size == 1) {
                        nextButtonText.postValue(ResourceIds.finish)
                        nextButtonAction.postValue { router.hideLoading() }
                    }
                }

            }, { e ->
                e.logError()
                // On a load error the code logs the error and calls the same hideLoading used by
                // finish.
                router.hideLoading()
            })

        addDisposable(disposable)
    }

    fun onBackClick() {
        directionEvents.postValue(PageDirection.BACK)
    }

    fun onForwardClick() {
        directionEvents.postValue(PageDirection.FORWARD)
    }

    fun onCloseClick() {
        authInteractor.setNoticeShown(true)
        router.hideLoading()
    }

    fun onPageChanged(i: Int) {

        // Until the load posts its list, page changes are ignored; postValue delivers
        // asynchronously.
        if (liveContents.value == null) {
            return
        }

        // Modulo binds before addition: startShowIndex 3, size 4, i 5 gives 3 + 1 + 1 = 5.
        val i2 = startShowIndex + i % liveContents.value!!.size + 1

        // The saved step only moves forward; going back to an earlier page does not lower it.
        if (i2 > authInteractor.getStep()) {
            authInteractor.setStep(i2)
        }

        // A non-empty list is required here, because modulo by a size of zero throws.
        currentIndex = i % liveContents.value!!.size
        liveContents.value?.let {
            val content = it.get(currentIndex)

            content.delay?.let {
                startTimer2(it.toInt())
            }
        }
        if (mode == 0.0) {
            backButtonState.postValue(ButtonState.Invisible)
            nextButtonState.postValue(ButtonState.Invisible)
        } else {
            when {
                currentIndex == 0 -> backButtonState.postValue(ButtonState.Disabled)
                currentIndex > 0 -> backButtonState.postValue(ButtonState.Enabled)
            }

            // On the last page, next shows finish and hides loading; on any other page it posts
            // FORWARD.
            if (currentIndex == (liveContents.value?.size!! - 1)) {
                nextButtonText.postValue(ResourceIds.finish)
                nextButtonAction.postValue {
                    router.hideLoading()
                }
            } else if (currentIndex < liveContents.value!!.size) {
                nextButtonText.postValue(ResourceIds.next)
                nextButtonAction.postValue {
                    directionEvents.postValue(PageDirection.FORWARD)
                }
            }
        }
    }

    fun startTimer2(
        delay: Int
    ) {
        // Cancels any pending timer so that only one countdown is running at a time.
        cancelTimer()
        timer =
            object : CountDownTimer(delay.toLong() * 1000, delay.toLong() * 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    val y = currentIndex

                    // Posts LOOP when currentIndex equals the list size; otherwise it posts
                    // FORWARD.
                    if (y == liveContents.value?.size) {
                        directionEvents.postValue(PageDirection.LOOP)
                        return
                    } else {
                        directionEvents.postValue(PageDirection.FORWARD)
                    }

                }
            }
        timer?.start()
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        // Stops the countdown so it cannot post events after the view model is cleared.
        cancelTimer()
        super.onCleared()
    }

}

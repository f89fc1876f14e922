/*
 * Backs the service assessment screen. Init posts the link name and service id from
 * AssessmentComposed. handleInterceptedLink then turns an intercepted URL into either a one-shot
 * close event or navigation to QuestionScreen with the result.
 */
package app.question.history

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.account.view.AccountView
import app.core.util.SingleUseValue
import app.navigation.routes.QuestionScreen
import app.ui.base.BaseViewModel2
import ru.valledex.lkkcomu.presentation.screen.question.history.RedirectComposed
import ru.valledex.lkkcomu.view.ask_question_history.AssessmentComposed

/**
 * Модель представления задействованная в оценки сервиса (обращения).
 */
class AssessmentViewModel(
    assessmentComposed: AssessmentComposed,
    private val routerProxy: AccountView
) : BaseViewModel2() {

    val nameLiveData = MutableLiveData<String>()
    val idServiceLiveData = MutableLiveData<Long?>()
    val progressVisibility = MutableLiveData<Boolean>()
    val closeEvent = MutableLiveData<SingleUseValue<Unit>>()

    init {
        nameLiveData.postValue(assessmentComposed.nmLink)
        idServiceLiveData.postValue(assessmentComposed.idService)
    }

    /**
     * Обработка ответа на заполнение оценки сервиса (обращения).
     */
    fun handleInterceptedLink(interceptedLink: String) {
        // This uses setValue rather than postValue, so it must be called on the main thread;
        // progress is hidden before either branch runs.
        progressVisibility.value = false
        // A missing result parameter takes the else branch. For example, result=cancel closes the
        // screen, while result=5 navigates with RedirectComposed(1, "5").
        val result = Uri.parse(interceptedLink).getQueryParameter("result").orEmpty()
        when (result) {
            "cancel" -> {
                // закрываем экран
                closeEvent.postValue(SingleUseValue(Unit))
            }
            else -> {
                // переходим на экран с результатом оценки сервиса (обращения)
                routerProxy.navigateTo(QuestionScreen(RedirectComposed(1, result)))
            }
        }
    }

    companion object {
    }
}

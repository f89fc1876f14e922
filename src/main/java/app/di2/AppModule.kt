package app.di2

import app.ui.base.ConnectionStateHolder
import app.ui.base.LocationStore
import app.accounts.list.AccountsViewModel
import app.contract.email.ContractEmailViewModel
import app.account.addition.AccountAdditionViewModel
import app.contract.detail.ContractViewModel
import app.client.core.presentation.screens.account.details.tabs.lock.AccountInfoViewModel as LockAccountInfoViewModel
import app.account.overview.AccountOverviewViewModel
import app.client.core.presentation.screens.account.info.AccountInfoViewModel
import inspection.detail.ScheduledInspectionViewModel
import feature.photo.ImageViewModel
import app.catalog.order.service.OrderService20Presenter
import app.catalog.order.service.OrderServiceViewModel
import app.catalog.order.service.PaidServicePresenter
import app.catalog.payment.ordered.JalbeTiaPresenter
import app.catalog.payment.ordered.JalbeTiaViewModel
import app.catalog.payment.PaymentViewModel
import app.promocode.precalc.PromoPrecalcViewModel
import app.catalog.promo.PromoBannerViewModel
import app.promocode.tabs.PromocodeActionRelay
import app.promocode.tabs.PromocodeViewModel
import app.catalog.promoservice.ServiceCatalogPromo20ViewModel
import app.catalog.filter.services.CategoriesViewModel
import app.catalog.filter.services.ServiceFilterViewModel
import app.catalog.filter.services.ServicesViewModel
import app.ui.webpage.BackActionPresenter
import app.client.core.presentation.screens.communication.data.CommunicationRepository
import app.counter.transmission2.CounterTransmissionViewModel
import app.client.core.presentation.screens.counter.correction4.CounterCorrectionViewModel
import app.counter.correction4.PhotoCorrectionViewModel
import app.dordatix.viewmodel.ContractHistoryPresenter
import app.dordatix.viewmodel.DordaTixTitleViewModel
import app.dordatix.viewmodel.DordaTixViewModel
import app.dordatix.viewmodel.DordatixDocumentPresenter
import app.dordatix.viewmodel.FileUploadViewModel
import app.fillempty.form.FillEmptyFieldsViewModel
import app.zensanix.presenter.ZensaNixPresenter
import notification.history.NotificationHistoryViewModel
import app.office.presentation.OfficeViewModel
import onboarding.OnboardingViewModel
import app.phoneverification.presenter.PhoneChangePresenter
import profile.subscriptions.ProfileViewModel
import profile.contacts.dialog.EmailSubscriptionsViewModel
import profile.contacts.dialog.ProfileHomeViewModel
import app.passport.form.PassportFormViewModel
import profile.passport.ui.ProfileSettingsViewModel
import profile.subscribe.screen.SubscribeReasonViewModel
import app.question.email.EmailQuestionViewModel
import app.question.form.BillsRepository
import app.question.history.AssessmentViewModel
import app.question.history.CrmHistoryViewModel
import app.question.history.ServiceHistoryViewModel
import registration.form.RegistrationViewModel
import app.reports.references.SaveLsReportViewModel
import app.lorlavan.viewmodel.LorlavanExistingAccountViewModel
import app.lorlavan.viewmodel.LorlavanRegistrationViewModel
import app.lorlavan.viewmodel.LorlavanUpdateViewModel
import app.verification.email.VerificationEmailViewModel
import app.verification.email.VerificationViewModel
import app.push.intent.IntentHandler
import app.question.redirect.QuestionRedirectViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

import ru.valledex.lkkcomu.presentation.screen.question.history.QuestionAccountsListViewModel
import ru.valledex.lkkcomu.presenter.ask_question.AskQuestionPresenter
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsAndStatsPresenter
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceDetailsPresenter
import ru.valledex.lkkcomu.presenter.balance_details_and_stats.BalanceStatsPresenter
import ru.valledex.lkkcomu.presenter.bill_payments_indications_history.BillsPaymentsIndicationsHistoryPresenter
import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter
import ru.valledex.lkkcomu.presenter.new_password.NewPasswordPresenter
import ru.valledex.lkkcomu.presenter.notifications.NotificationPresenter
import ru.valledex.lkkcomu.presenter.password_one_time.PasswordOneTimePresenter
import ru.valledex.lkkcomu.presenter.pin.PinPresenter
import ru.valledex.lkkcomu.presenter.rankings.RankingPresenter
import ru.valledex.lkkcomu.presenter.recovery.PasswordRecoveryPresenter
import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter

/**
 * Koin module installer written as a function over Module, so it can be handed to koin's module
 * builder or invoked on an existing Module. Registration order inside does not affect resolution;
 * Koin resolves each get() lazily when an instance is first requested.
 */
object AppModule : Function1<Module, Unit> {
	override fun invoke(m: Module) {
		// Application-wide singletons
		m.single { ConnectionStateHolder() }
		// LocationStore takes its dependency from the graph through get(), so whatever type it
		// needs must be declared as a single or factory in some loaded module, or creation fails
		// at runtime rather than at compile time.
		m.single { LocationStore(get()) }
		// Being a single, the IntentHandler and the instance it receives through get() live for
		// the whole application; anything injected here is kept alive as long as Koin is running.
		m.single { IntentHandler(get()) }
		// One shared relay instance is what lets separate promocode screens exchange actions;
		// turning this into a factory would give each consumer its own relay and break that link.
		m.single { PromocodeActionRelay() }

		// Presenters created anew on every request
		m.factory { SplashScreenPresenter() }
		// Factories return a fresh presenter on every request, so presenters keep no state between
		// screens; state that must survive belongs in one of the singletons above.
		m.factory { PasswordRecoveryPresenter() }
		m.factory { PasswordOneTimePresenter() }
		m.factory { NotificationPresenter() }
		m.factory { MainUserPresenter() }
		m.factory { BalanceStatsPresenter() }
		m.factory { BalanceDetailsAndStatsPresenter() }
		m.factory { BalanceDetailsPresenter() }
		m.factory { BillsPaymentsIndicationsHistoryPresenter() }
		m.factory { AskQuestionPresenter() }
		m.factory { RankingPresenter() }
		m.factory { NewPasswordPresenter() }
		m.factory { PinPresenter() }

		// View models
		m.viewModel { PromocodeViewModel(get()) }
		m.viewModel { ServicesViewModel(get()) }
		m.viewModel { CategoriesViewModel(get()) }
		m.viewModel { OrderServiceViewModel(get()) }
		// Registered through viewModel even though the type is a presenter, so instances are
		// scoped to the owning ViewModelStore and survive configuration changes like the view
		// models around it.
		m.viewModel { OrderService20Presenter() }
		m.viewModel { PaidServicePresenter() }
		m.viewModel { JalbeTiaPresenter() }
		m.viewModel { JalbeTiaViewModel(get()) }
		m.viewModel { PromoPrecalcViewModel(get()) }
		m.viewModel { ServiceCatalogPromo20ViewModel(get()) }
		m.viewModel { PromoBannerViewModel(get()) }
		m.viewModel { ServiceFilterViewModel(get()) }
		m.viewModel { BackActionPresenter() }
		m.viewModel { PaymentViewModel(get()) }
		m.viewModel { OfficeViewModel(get()) }
		// This entry is also registered through viewModel, so it gets ViewModel lifecycle scoping
		// rather than a single instance shared across the app.
		m.viewModel { BillsRepository(get()) }
		m.viewModel { EmailQuestionViewModel(get()) }
		m.viewModel { ZensaNixPresenter() }
		m.viewModel { AccountOverviewViewModel(get()) }
		m.viewModel { ContractViewModel(get()) }
		// Imported under an alias because another AccountInfoViewModel from a different package is
		// registered a few lines below; both types must stay distinct keys in the graph.
		m.viewModel { LockAccountInfoViewModel(get()) }
		m.viewModel { AccountsViewModel(get()) }
		m.viewModel { AccountAdditionViewModel(get()) }
		m.viewModel { ContractEmailViewModel(get()) }
		m.viewModel { AccountInfoViewModel(get()) }
		m.viewModel { ImageViewModel(get()) }
		m.viewModel { RegistrationViewModel(get()) }
		m.viewModel { PassportFormViewModel(get()) }
		m.viewModel { SaveLsReportViewModel(get()) }
		m.viewModel { SubscribeReasonViewModel(get()) }
		m.viewModel { ProfileViewModel(get()) }
		m.viewModel { VerificationViewModel(get()) }
		m.viewModel { VerificationEmailViewModel(get()) }
		m.viewModel { CounterTransmissionViewModel(get()) }
		m.viewModel { CounterCorrectionViewModel(get()) }
		m.viewModel { PhotoCorrectionViewModel(get()) }
		// Fully qualified because a CounterCorrectionViewModel from the correction4 package is
		// already imported; both versions are registered side by side under different types.
		m.viewModel { app.client.core.presentation.screens.counter.correction3.CounterCorrectionViewModel(get()) }
		m.viewModel { EmailSubscriptionsViewModel(get()) }
		m.viewModel { ProfileSettingsViewModel(get()) }
		m.viewModel { ProfileHomeViewModel(get()) }
		m.viewModel { OnboardingViewModel(get()) }
		m.viewModel { QuestionRedirectViewModel(get()) }
		m.viewModel { CrmHistoryViewModel(get()) }
		m.viewModel { ServiceHistoryViewModel(get()) }
		m.viewModel { QuestionAccountsListViewModel(get()) }
		m.viewModel { AssessmentViewModel(get()) }
		m.viewModel { FillEmptyFieldsViewModel(get()) }
		m.viewModel { NotificationHistoryViewModel(get()) }
		m.viewModel { PhoneChangePresenter() }
		m.viewModel { LorlavanRegistrationViewModel(get()) }
		m.viewModel { LorlavanUpdateViewModel(get()) }
		// Unlike most entries, this constructor takes no injected argument, so it needs nothing
		// else declared in the graph.
		m.viewModel { LorlavanExistingAccountViewModel() }
		// This entry is registered with viewModel scoping as well, so each owning screen gets its
		// own instance tied to that screen's lifecycle.
		m.viewModel { CommunicationRepository(get()) }
		m.viewModel { ScheduledInspectionViewModel(get()) }
		m.viewModel { DordaTixTitleViewModel(get()) }
		m.viewModel { ContractHistoryPresenter(get()) }
		m.viewModel { DordaTixViewModel(get()) }
		m.viewModel { DordatixDocumentPresenter(get()) }
		m.viewModel { FileUploadViewModel(get()) }
	}
}

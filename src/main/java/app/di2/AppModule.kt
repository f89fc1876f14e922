/*
 * Registers the app's dependency definitions on a Koin module: four application-wide singletons, a
 * group of presenters built anew on each request, and a long list of Android view models.
 * AppModule is itself a function of Module, so it can be handed to Koin wherever a module-building
 * block is expected and applied to the Module that Koin supplies. Nothing is built while
 * registering. Each definition only records how to build its instance, and Koin calls it later on
 * the first lookup (single) or on every lookup (factory, viewModel).
 */
package app.di2

import app.api.StatsQueryBuilder
import app.ui.base.ConnectionStateHolder
import app.ui.base.LocationStore
import app.accounts.list.AccountsViewModel
import app.contract.email.ContractEmailViewModel
import app.account.addition.AccountAdditionViewModel
import app.contract.detail.ContractViewModel
import app.account.lock.AccountInfoViewModel as LockAccountInfoViewModel
import app.account.overview.AccountOverviewViewModel
import account.info.view.AccountInfoViewModel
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
import app.web.redirect.RedirectViewModel as CommunicationRepository
import app.counter.transmission2.CounterTransmissionViewModel
import app.counter.correction4.CounterCorrectionViewModel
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
 * Because the object implements Function1<Module, Unit>, it matches Kotlin's Module.() -> Unit
 * type and can be passed where Koin expects a module declaration. Calling it a second time on the
 * same Module would register every definition again.
 */
object AppModule : Function1<Module, Unit> {
	/**
	 * Each definition passes no qualifier, so Koin keys it by the type its builder returns alone.
	 * Two builders that return the same type would claim the same key. Registration order does not
	 * matter for dependencies, because lookups inside a builder run only when that builder is
	 * called.
	 */
	override fun invoke(m: Module) {
		// Application-wide singletons
		m.single(definition = SingletonHelperFactory)
		// createdAtStart is not set, so these singles are built lazily on first request. After
		// that, the same instance is returned for the life of the Koin container.
		m.single(definition = SingleHandlerFactory)
		m.single(definition = BoundServiceFactory)
		m.single(definition = SingleServiceFactory)

		// Presenters created anew on every request
		m.factory(definition = SplashScreenPresenterDefinition)
		// The names followed by () create a new definition object each time invoke runs. Bare
		// names are passed as they stand, and the same reference is used on every registration.
		m.factory(definition = PasswordRecoveryPresenterFactory())
		m.factory(definition = PasswordOneTimeFactory)
		m.factory(definition = NotificationPresenterFactory)
		m.factory(definition = MainUserPresenterFactory)
		m.factory(definition = BalanceStatsPresenterDefinition)
		m.factory(definition = BalanceDetailsAndStatsPresenterDefinition)
		m.factory(definition = BalanceDetailsPresenterDefinition)
		m.factory(definition = BillsPaymentsIndicationsHistoryPresenterDefinition)
		// StatsQueryBuilder is built with its no-argument constructor and resolves nothing from
		// Koin. Each lookup gets a separate builder, so no query state carries over between
		// callers.
		m.factory { StatsQueryBuilder() }
		m.factory(definition = AskQuestionPresenterDefinition)
		m.factory(definition = RankingPresenterFactory)
		m.factory(definition = NewPasswordPresenterFactory)
		m.factory(definition = PinPresenterFactory)

		// View models
		m.viewModel(definition = PromocodeViewModelFactory)
		// The viewModel DSL only accepts builders whose result is an androidx ViewModel. The
		// instance is kept in the requesting ViewModelStoreOwner, so it survives configuration
		// changes and is cleared with that owner.
		m.viewModel(definition = ServicesViewModelFactory)
		m.viewModel(definition = CategoriesViewModelFactory())
		m.viewModel(definition = CatalogOrderViewModelFactory())
		m.viewModel(definition = OrderServiceViewModelFactory())
		m.viewModel(definition = ServiceOrderViewModelFactory())
		// Although named as a presenter, this definition goes through viewModel, so what it builds
		// must be a ViewModel subtype and follows owner-scoped retention rather than the
		// per-request behaviour of the factories above.
		m.viewModel(definition = JalbeTiaPresenterFactory())
		m.viewModel(definition = JalbeTiaViewModelFactory())
		m.viewModel(definition = ServiceCatalogFactory)
		m.viewModel(definition = PromoCodeFactory)
		m.viewModel(definition = CrmPromoServiceFactory)
		m.viewModel(definition = FilterServicesFactory)
		m.viewModel(definition = ServiceCardFactory)
		m.viewModel(definition = AccountDetailsViewModelFactory)
		m.viewModel(definition = OfficeViewModelFactory)
		m.viewModel(definition = ContactsViewModelFactory)
		m.viewModel(definition = OperationViewModelDefinition)
		m.viewModel(definition = EmailCheckboxViewModelDefinition)
		m.viewModel(definition = AccountNumberViewModelDefinition)
		m.viewModel(definition = ContractViewModelDefinition)
		m.viewModel(definition = ConfigViewModelDefinition)
		m.viewModel(definition = ScreenViewModelFactory)
		m.viewModel(definition = AccountViewModelFactory)
		m.viewModel(definition = ContractEmailViewModelFactory)
		m.viewModel(definition = AccountInfoViewModelFactory)
		m.viewModel(definition = ImgSrcHintViewModelFactory)
		// Like the other constructed definitions, this one is instantiated inside invoke before
		// Koin stores it. Any setup its constructor does happens at module registration time, not
		// at lookup.
		m.viewModel(definition = RegistrationViewModelFactory())
		m.viewModel(definition = PassportFormViewModelFactory())
		m.viewModel(definition = SaveLsReportViewModelFactory())
		m.viewModel(definition = SubscribeReasonViewModelFactory())
		m.viewModel(definition = ProfileViewModelFactory())
		m.viewModel(definition = VerificationViewModelFactory)
		m.viewModel(definition = VerificationEmailFactory)
		m.viewModel(definition = TariffViewModelFactory)
		m.viewModel(definition = ServiceFilterFactory)
		m.viewModel(definition = ServiceRequestFactory)
		// The correction3 and correction4 CounterCorrectionViewModels are registered side by side
		// under different types.
		m.viewModel(definition = ServiceTariffFactory)
		// Definitions for different screens are independent entries. A lookup for one type never
		// triggers the builder of another unless that builder itself requests it.
		m.viewModel(definition = EmailSubscriptionsViewModelFactory)
		m.viewModel(definition = PaymentMethodViewModelFactory)
		m.viewModel(definition = SubscriptionSettingsViewModelFactory)
		m.viewModel(definition = OperationsViewModelDefinition)
		m.viewModel(definition = RedirectComposedViewModelDefinition)
		m.viewModel(definition = CrmLsViewModelDefinition)
		m.viewModel(definition = ServiceComposedViewModelDefinition)
		m.viewModel(definition = QuestionAccountsListViewModelFactory)
		m.viewModel(definition = AssessmentComposedViewModelFactory)
		m.viewModel(definition = FillEmptyFieldsViewModelFactory)
		m.viewModel(definition = AccountItemViewModelFactory)
		// PhoneChangePresenterFactory is registered with viewModel, so its result has to be a
		// ViewModel and is retained per owner like the entries around it.
		m.viewModel(definition = PhoneChangePresenterFactory)
		m.viewModel(definition = LorlavanRegistrationViewModelFactory)
		m.viewModel(definition = LorlavanUpdateViewModelFactory())
		// LoginPresenterFactory is also registered as a view model. The presenter it builds is
		// therefore shared by repeated lookups from the same owner instead of being rebuilt each
		// time.
		m.viewModel(definition = LoginPresenterFactory())
		m.viewModel(definition = AuthViewModelDefinition)
		m.viewModel(definition = RedirectViewModelFactory())
		m.viewModel(definition = InspectionListViewModelFactory())
		m.viewModel(definition = ServiceDetailsFactory)
		m.viewModel(definition = ServiceSettingsFactory)
		m.viewModel(definition = ServiceNotificationFactory)
		m.viewModel(definition = ContactsFactory)
		// This is the last registration. Nothing is validated here, so a definition whose own
		// dependencies are missing fails only when it is first looked up.
		m.viewModel(definition = ServiceHistoryFactory)
	}
}

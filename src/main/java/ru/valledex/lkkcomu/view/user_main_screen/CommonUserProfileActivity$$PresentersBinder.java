/*
 * Tells the presenter library about the activity's single presenter field and how to fill it.
 * getPresenterFields returns one MainPresenterField. The library asks that field for a presenter
 * through providePresenter, which calls the activity's createMainPresenter. It then calls bind to
 * store the presenter, cast to MainUserPresenter, in the activity's presenter field. Renaming
 * either of those activity members means changing this class as well.
 */
package ru.valledex.lkkcomu.view.user_main_screen;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.valledex.lkkcomu.presenter.main_user_screen.MainUserPresenter;

public class CommonUserProfileActivity$$PresentersBinder extends PresenterBinder<CommonUserProfileActivity> {
    @Override
    public List<PresenterField<? super CommonUserProfileActivity>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new MainPresenterField());
        return arrayList;
    }

    public class MainPresenterField extends PresenterField<CommonUserProfileActivity> {
        public MainPresenterField() {
            super("presenter", null, MainUserPresenter.class);
        }

        @Override // moxy.presenter.PresenterField
        public void bind(CommonUserProfileActivity target, MvpPresenter presenter) {
            target.presenter = (MainUserPresenter) presenter;
        }

        @Override // moxy.presenter.PresenterField
        public MvpPresenter<?> providePresenter(CommonUserProfileActivity target) {
            return target.createMainPresenter();
        }
    }
}

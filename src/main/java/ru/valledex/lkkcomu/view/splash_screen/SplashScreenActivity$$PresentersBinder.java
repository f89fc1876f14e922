/*
 * Wires the activity's presenter field into the Moxy MVP library. getPresenterFields reports a
 * single binding. Moxy gets the presenter instance from the activity's createPresenter and writes
 * the presenter it manages back into the activity's public presenter field through bind.
 */
package ru.valledex.lkkcomu.view.splash_screen;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.valledex.lkkcomu.presenter.splash_screen.SplashScreenPresenter;

public class SplashScreenActivity$$PresentersBinder extends PresenterBinder<SplashScreenActivity> {
  @Override
  public List<PresenterField<? super SplashScreenActivity>> getPresenterFields() {
    // The capacity of 1 matches the single presenter field of SplashScreenActivity.
    List<PresenterField<? super SplashScreenActivity>> list = new ArrayList<>(1);
    list.add(new SplashScreenActivity$$PresentersBinder.PresenterFieldBinding());
    return list;
  }

  public class PresenterFieldBinding extends PresenterField<SplashScreenActivity> {
    public PresenterFieldBinding() {
      // The field name "presenter" and the class SplashScreenPresenter describe the field this
      // binding fills. The second argument is passed as null.
      super("presenter", null, SplashScreenPresenter.class);
    }

    @Override
    public void bind(SplashScreenActivity target, MvpPresenter presenter) {
      // The cast relies on Moxy supplying an instance of the class declared in the constructor.
      target.presenter = (SplashScreenPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(SplashScreenActivity target) {
      return target.createPresenter();
    }
  }
}

/*
 * Sets the injected fields of a LandscapeHomePageFragment from seven providers. The constructor
 * and create only store the providers. injectMembers resolves each provider at call time and
 * writes the results: first the android injector through DaggerFragment_MembersInjector, then the
 * six fields the fragment declares, through the static methods here. The fragment's onCreate and
 * onViewCreated read these fields, so injectMembers has to finish before they run.
 */
package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.home.adapter.SingleGroupHomeListAdapter;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public final class LandscapeHomePageFragment_MembersInjector implements MembersInjector<LandscapeHomePageFragment> {
  // Supplies the field set through DaggerFragment_MembersInjector rather than through a method of
  // this class.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  // Each remaining provider maps to one field of the fragment. get is called once per
  // injectMembers call, so whether two fragments share an instance depends on the binding behind
  // the provider.
  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<SingleGroupHomeListAdapter> adapterProvider;

  private final Provider<HomeListChangeNotifier> homeListChangeNotifierProvider;

  private final Provider<HomeListGroupFactory> homeListGroupFactoryProvider;

  private final Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider;

  private final Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider;

  // Stores the providers only; none of them is called until injectMembers.
  public LandscapeHomePageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<SingleGroupHomeListAdapter> adapterProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.adapterProvider = adapterProvider;
    this.homeListChangeNotifierProvider = homeListChangeNotifierProvider;
    this.homeListGroupFactoryProvider = homeListGroupFactoryProvider;
    this.historyBadgeNotifierProvider = historyBadgeNotifierProvider;
    this.messagesBadgeNotifierProvider = messagesBadgeNotifierProvider;
  }

  // Builds the injector exactly as the constructor does; no provider is called here.
  public static MembersInjector<LandscapeHomePageFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<SingleGroupHomeListAdapter> adapterProvider,
      Provider<HomeListChangeNotifier> homeListChangeNotifierProvider,
      Provider<HomeListGroupFactory> homeListGroupFactoryProvider,
      Provider<RecentsBadgeNotifier> historyBadgeNotifierProvider,
      Provider<MessagingBadgeNotifier> messagesBadgeNotifierProvider) {
    return new LandscapeHomePageFragment_MembersInjector(androidInjectorProvider, fragmentViewControllerProvider, adapterProvider, homeListChangeNotifierProvider, homeListGroupFactoryProvider, historyBadgeNotifierProvider, messagesBadgeNotifierProvider);
  }

  // The DaggerFragment base field is written before the fragment's own fields. If a provider
  // throws, the fields after it stay unset.
  @Override
  public void injectMembers(LandscapeHomePageFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectHomeListChangeNotifier(instance, homeListChangeNotifierProvider.get());
    injectHomeListGroupFactory(instance, homeListGroupFactoryProvider.get());
    injectHistoryBadgeNotifier(instance, historyBadgeNotifierProvider.get());
    injectMessagesBadgeNotifier(instance, messagesBadgeNotifierProvider.get());
  }

  // A direct field write with no null check. The five setters below follow the same pattern, so
  // passing null leaves that field null.
  public static void injectFragmentViewController(LandscapeHomePageFragment instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectAdapter(LandscapeHomePageFragment instance,
      SingleGroupHomeListAdapter adapter) {
    instance.adapter = adapter;
  }

  // The fragment registers the adapter set above with this notifier in initListAdapter and removes
  // it in onDestroyView.
  public static void injectHomeListChangeNotifier(LandscapeHomePageFragment instance,
      HomeListChangeNotifier homeListChangeNotifier) {
    instance.homeListChangeNotifier = homeListChangeNotifier;
  }

  // The fragment calls this factory in onCreate to build its group and header, so it must be set
  // before onCreate.
  public static void injectHomeListGroupFactory(LandscapeHomePageFragment instance,
      HomeListGroupFactory homeListGroupFactory) {
    instance.homeListGroupFactory = homeListGroupFactory;
  }

  // The fragment passes this to produceListHeader together with the messages notifier below.
  public static void injectHistoryBadgeNotifier(LandscapeHomePageFragment instance,
      RecentsBadgeNotifier historyBadgeNotifier) {
    instance.historyBadgeNotifier = historyBadgeNotifier;
  }

  public static void injectMessagesBadgeNotifier(LandscapeHomePageFragment instance,
      MessagingBadgeNotifier messagesBadgeNotifier) {
    instance.messagesBadgeNotifier = messagesBadgeNotifier;
  }
}

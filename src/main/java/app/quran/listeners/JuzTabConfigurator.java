/*
 * Tab setup for the juz pager: TabLayoutMediator calls it once per page position, and it labels
 * the tab from the juz adapter's titles. When the page's juz number equals the activity's juzId,
 * it selects that tab and moves the pager there, so the requested juz opens first.
 */
package app.quran.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.mukmin.muslimapp.R;

public final class JuzTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ListVerseAlquranActivity activity;

    public JuzTabConfigurator(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        tab.setText(activity.juzAdapter.titles.get(i));
        int juzID = activity.juzAdapter.fragments.get(i).getJuzNumber();

        // setCurrentItem(i) uses ViewPager2's default smooth scroll, unlike the surah tabs.
        if(activity.juzId == juzID) {
            tab.select();
            ((ViewPager2) activity.findViewById(R.id.quranListSurahViewPager)).setCurrentItem(i);
        }
    }
}

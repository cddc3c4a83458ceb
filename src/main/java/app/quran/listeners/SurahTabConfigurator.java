/*
 * Tab setup for the surah pager: TabLayoutMediator calls it once per page position, and it labels
 * each tab "id. name", for example "2. " followed by the name for sura id "2". When a page's sura
 * id equals the activity's requested sura id, the pager jumps there without animation, so the
 * requested sura opens first.
 */
package app.quran.listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import id.selnenor.muslimapp.components.alquran.activity.ListVerseAlquranActivity;
import id.mukmin.muslimapp.R;


public final class SurahTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final ListVerseAlquranActivity activity;

    public SurahTabConfigurator(ListVerseAlquranActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        String suraName = activity.suraAdapter.fragmentsList.get(i).suraName;
        String suraID = activity.suraAdapter.fragmentsList.get(i).getSuraId();
        tab.setText(suraID + ". " + suraName);
        // The ids are compared as strings, so "2" matches only "2" exactly.
        if (suraID.equals(activity.getSuraID())) {
            ((ViewPager2) activity.findViewById(R.id.quranListSurahViewPager)).setCurrentItem(i, false);
        }
    }
}

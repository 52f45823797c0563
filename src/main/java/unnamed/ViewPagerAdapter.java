/*
 * Three fixed pages, one SavedFilesFragment per tab. The page position is also the fragment's
 * type: 0 for all files, 1 for photos, 2 for videos. Titles come from string resources in the same
 * order.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.download.instdownloader.R;
import com.download.instdownloader.fragment.SavedFilesFragment;

/**
 * The three tabs of the main screen: every saved file, the photos, the videos.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order matters because the index is the type given to SavedFilesFragment. Reordering
     * changes which files each tab shows, not only its title.
     */
    private static final int[] TITLES = {R.string.tab_all, R.string.tab_photos, R.string.tab_videos};

    private final Context context;

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for that position;
        // later visits reuse the one it has.
        return SavedFilesFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}

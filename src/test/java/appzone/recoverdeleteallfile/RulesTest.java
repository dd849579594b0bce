/*
 * Checks two helpers that every scanner has: the size text and the newest-first sort. Method
 * references let the same cases run against all four scanners.
 */
package appzone.recoverdeleteallfile;

import static appzone.recoverdeleteallfile.ScanScreensTest.file;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;
import java.util.function.UnaryOperator;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void convertStorageUsesBinaryUnitsAndDropsTheDecimalAbove100() {
        List<LongFunction<String>> converters = List.of(Scanner::convertStorage, Scanner1::convertStorage,
                Scanner2::convertStorage, Scanner3::convertStorage);
        for (LongFunction<String> convert : converters) {
            // 500 is under 1024, so it stays in bytes with no decimal.
            assertEquals("500 B", convert.apply(500));
            // 1536 divided by 1024 is 1.5, which is shown with one decimal.
            assertEquals("1.5 KB", convert.apply(1536));
            // 150 is at least 100, so the decimal is dropped.
            assertEquals("150 KB", convert.apply(150 * 1024));
            assertEquals("1.5 MB", convert.apply(1572864));
            assertEquals("150 MB", convert.apply(157286400));
            // 2147483648 is 2 times 1024 cubed. 2 is under 100, so it keeps its decimal and shows
            // as 2.0.
            assertEquals("2.0 GB", convert.apply(2147483648L));
        }
    }

    @Test
    public void sortFilesOrdersNewestFirst() throws Exception {
        // ImageActivity supplies the views that every scanner's constructor needs. None of the
        // scanners is executed.
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.number_text);
        LinearLayout button = activity.findViewById(R.id.show_button);
        AVLoadingIndicatorView avi = activity.findViewById(R.id.avi);
        ImageView icon = activity.findViewById(R.id.scan_icon);
        ArrayList<String> roots = new ArrayList<>();
        List<UnaryOperator<File[]>> sorts = List.of(
                new Scanner(activity, text, button, avi, icon, roots)::sortFiles,
                new Scanner1(activity, text, button, avi, icon, roots)::sortFiles,
                new Scanner2(activity, text, button, avi, icon, roots)::sortFiles,
                new Scanner3(activity, text, button, avi, icon, roots)::sortFiles);

        // The times are milliseconds. The array passed in is shuffled, so a sort that kept the
        // input order would fail.
        File oldest = file("a", 1_000_000_000L);
        File middle = file("b", 2_000_000_000L);
        File newest = file("c", 3_000_000_000L);
        for (UnaryOperator<File[]> sort : sorts) {
            assertArrayEquals(new File[]{newest, middle, oldest}, sort.apply(new File[]{oldest, newest, middle}));
        }
    }
}

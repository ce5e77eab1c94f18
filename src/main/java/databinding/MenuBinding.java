/*
 * Binds the menu screen's views. inflate builds the activity_menu layout with no parent and hands
 * its root to the private constructor, which finds each child view by id once and keeps it in a
 * final field. root and tutorialFrameLayout point at the same object, so getRoot and either field
 * reach the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnebex.jampad.R;
import com.calnebex.jampad.components.BottomNavigation;
import com.calnebex.jampad.components.TutorialFrameLayout;
import com.calnebex.jampad.components.ViewPager;
import com.calnebex.jampad.components.packview.PackImageFrameLayout;
import com.calnebex.jampad.components.radio.NavigationButton;

/** View binding of res/layout/activity_menu.xml (MenuActivity). */
public final class MenuBinding {
    public final TutorialFrameLayout root;
    /**
     * The layout's top-level view is itself the tutorial frame, so this is a second name for root,
     * not a child view.
     */
    public final TutorialFrameLayout tutorialFrameLayout;
    public final ViewPager pager;
    public final LinearLayout menuBottomLayout;
    public final PackImageFrameLayout packImage;
    public final TextView packInfo;
    public final BottomNavigation bottomNavigation;
    public final NavigationButton libraryButton;
    public final NavigationButton projectButton;
    public final NavigationButton shopButton;

    private MenuBinding(TutorialFrameLayout root) {
        this.root = root;
        this.tutorialFrameLayout = root;
        // findViewById returns null for an id the inflated layout lacks, and nothing here checks
        // for that, so such a field is simply left null.
        this.pager = root.findViewById(R.id.pager);
        this.menuBottomLayout = root.findViewById(R.id.menuBottomLayout);
        this.packImage = root.findViewById(R.id.packImage);
        this.packInfo = root.findViewById(R.id.packInfo);
        this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
        this.libraryButton = root.findViewById(R.id.libraryButton);
        this.projectButton = root.findViewById(R.id.projectButton);
        this.shopButton = root.findViewById(R.id.shopButton);
    }

    public TutorialFrameLayout getRoot() {
        return root;
    }

    public static MenuBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // cast holds only while that root element is a TutorialFrameLayout; otherwise it throws
        // ClassCastException.
        return new MenuBinding((TutorialFrameLayout) inflater.inflate(R.layout.activity_menu, null, false));
    }
}

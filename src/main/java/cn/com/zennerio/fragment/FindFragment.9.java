/*
 * Declares a fragment whose nested RecyclerView adapter defines six view holder classes. Each
 * holder looks up its child views once in its constructor and keeps them in fields, so later code
 * can reach them without repeated lookups. The holders share field names such as root, line and
 * title, but each expects its own layout, because every lookup casts to a fixed widget type. Some
 * ids come from the qiu.niorgai.R resource class and the rest from the app's R class.
 */
package cn.com.zennerio.fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.zennerio.market.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FindFragment extends BaseFragment {

    /**
     * The adapter is typed on the base RecyclerView.ViewHolder, so it can hold instances of any of
     * the nested holder classes below.
     */
    class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the views of an item layout that shows an icon, text fields, a button and a
         * progress bar with its companion text view.
         */
        public class QQ_SQHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView icon;
            TextView content1;
            TextView name;
            TextView button;
            TextView line;
            View root;
            TextView mBaifenbi;
            ProgressBar mProgressBarSy;

            public QQ_SQHolder(View itemView) {
                super(itemView);
                // The icon id comes from qiu.niorgai.R, not the app's R. findViewById yields null
                // when the inflated layout lacks that id, and a view of another type makes the
                // cast throw ClassCastException.
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                content1 = (TextView) itemView.findViewById(R.id.content1);
                name = (TextView) itemView.findViewById(R.id.name);
                button = (TextView) itemView.findViewById(R.id.button);
                line = (TextView) itemView.findViewById(R.id.line);
                root = itemView.findViewById(R.id.root);
                mBaifenbi = (TextView) itemView.findViewById(R.id.baifenbi);
                mProgressBarSy = (ProgressBar) itemView.findViewById(R.id.progressBar_sy);
            }
        }

        public class QQHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView content1;
            TextView name;
            TextView button;
            TextView line;
            View root;
            LinearLayout mQQqun;

            public QQHolder(View itemView) {
                super(itemView);
                // The field is typed ImageView, so this SimpleDraweeView cast only checks the
                // widget's type. Code using the field sees just ImageView methods unless it casts
                // again.
                icon = (SimpleDraweeView) itemView.findViewById(qiu.niorgai.R.id.icon);
                content1 = (TextView) itemView.findViewById(R.id.content1);
                name = (TextView) itemView.findViewById(R.id.name);
                button = (TextView) itemView.findViewById(R.id.button);
                line = (TextView) itemView.findViewById(R.id.line);
                root = itemView.findViewById(R.id.root);
                mQQqun = (LinearLayout) itemView.findViewById(R.id.QQqun);
            }
        }

        public class LableHolder extends RecyclerView.ViewHolder {
            TextView more;
            TextView title;
            View root;
            TextView line;
            TextView mAddMoreApk;

            public LableHolder(View itemView) {
                super(itemView);
                more = (TextView) itemView.findViewById(R.id.more);
                // The title is looked up through qiu.niorgai.R while the other ids use the app's
                // R, so the layout inflated for this holder needs ids from both classes for every
                // field to be non-null.
                title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                root = itemView.findViewById(R.id.root);
                line = (TextView) itemView.findViewById(R.id.line);
                mAddMoreApk = (TextView) itemView.findViewById(R.id.add_more_apk);
            }
        }

        public class TextHolder extends RecyclerView.ViewHolder {
            TextView title;
            View root;

            /**
             * This holder keeps only a title and the item's root view.
             */
            public TextHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                root = itemView.findViewById(R.id.root);
            }
        }

        public class SortHolder extends RecyclerView.ViewHolder {
            ImageView sort;
            TextView title;
            View root;

            public SortHolder(View itemView) {
                super(itemView);
                // The sort view is cast to ImageView, so any ImageView subclass in the layout
                // passes the cast.
                sort = (ImageView) itemView.findViewById(R.id.sort);
                title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
                root = itemView.findViewById(R.id.root);
            }
        }

        /**
         * This holder is package-private, unlike the public holders above. Every id here comes
         * from the app's R class, including the head icon cast to SimpleDraweeView.
         */
        class GoodViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView headIcon;
            TextView user;
            TextView newMessage;
            TextView description;
            TextView content;
            TextView iconStateOval;
            TextView iconStateWrap;
            View root;
            TextView line;

            public GoodViewHolder(View itemView) {
                super(itemView);
                headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
                user = (TextView) itemView.findViewById(R.id.user);
                newMessage = (TextView) itemView.findViewById(R.id.new_message);
                description = (TextView) itemView.findViewById(R.id.description);
                content = (TextView) itemView.findViewById(R.id.content);
                iconStateOval = (TextView) itemView.findViewById(R.id.icon_state_oval);
                iconStateWrap = (TextView) itemView.findViewById(R.id.icon_state_wrap);
                // The root is kept as a plain View with no cast, so a widget of any type with that
                // id is accepted.
                root = itemView.findViewById(R.id.root);
                line = (TextView) itemView.findViewById(R.id.line);
            }
        }
    }


}

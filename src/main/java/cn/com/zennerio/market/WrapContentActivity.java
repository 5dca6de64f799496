package cn.com.zennerio.market;

/**
 * The tabbed host of lists that most screens open: it reads the WrapInfo under the extra "data"
 * and shows one tab per Tag, titled with the Tag's name, whose type picks the fragment of the
 * list. It is the same screen as AppAddWrapContentActivity, which maps every Tag type.
 */
public class WrapContentActivity extends AppAddWrapContentActivity {
}

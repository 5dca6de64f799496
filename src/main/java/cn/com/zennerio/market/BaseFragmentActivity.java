package cn.com.zennerio.market;

/**
 * Base of the fragment-hosting screens such as ChoseUser. It keeps BaseActivity's registration and
 * brightness rules; the separate name is what those screens extend.
 */
public class BaseFragmentActivity extends BaseActivity {
}

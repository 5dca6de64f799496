/*
 * Backs an emoji grid from a list of ChatEmoji, one SimpleDraweeView cell per entry. getView
 * reuses convertView through a ViewHolder, then picks an image URI for the entry. The delete entry
 * gets a fixed resource URI, an entry with a character gets a URI built from its id, and any other
 * entry is made invisible. The item count is taken once, when the adapter is built.
 */
package cn.com.zennerio.domian;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.zennerio.market.R;

import com.facebook.drawee.view.SimpleDraweeView;

import facedemo.ChatEmoji;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
	private List<ChatEmoji> data;
	private LayoutInflater inflater;
	/**
	 * Set only in the constructor, so items added to or removed from the list later do not change
	 * getCount.
	 */
	private int size = 0;

	public EmojiAdapter(Context context, List<ChatEmoji> datas) {
		this.inflater = LayoutInflater.from(context);
		this.data = datas;
		this.size = data.size();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获得ViewHolder对象
		ViewHolder viewHolder;
		ChatEmoji emotion = (ChatEmoji) data.get(position);

		int id = -1;
		Uri resourceUri = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			// 导入布局并赋值给convertview
			convertView = inflater.inflate(R.layout.emoticon_item, parent,
					false);

			// The inflated root itself is the SimpleDraweeView, so it is cast directly with no
			// child lookup.
			viewHolder.imageView = (SimpleDraweeView) convertView;
			// 为view设置标签
			convertView.setTag(viewHolder);
		} else {
			// 取出holder
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The delete entry is recognised by its drawable id and given its own fixed resource URI.
		if (emotion.getId() == R.drawable.face_del_icon) {
			resourceUri = Uri.parse("res:///2130903117");
			viewHolder.imageView.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(emotion.getCharacter())) {
			id = emotion.getId();
			resourceUri = Uri.parse("res:///" + id);
			viewHolder.imageView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageView.setVisibility(View.INVISIBLE);
		}
		// Called on every path, with a null URI for blank entries, so a recycled cell gets this
		// position's image and not the last one it showed.
		viewHolder.imageView.setImageURI(resourceUri);
		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView imageView;
	}
}

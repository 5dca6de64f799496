// Stand-in for the app's vendored emoji-face demo code (facedemo), which was never published: one
// cell of an emoji page, a drawable resource id and the text code it stands for (e.g. "[smile]").
// An empty code marks a blank cell or the page's delete key.
package facedemo;

public class ChatEmoji {
    private final int id;
    private final String character;

    ChatEmoji(int id, String character) {
        this.id = id;
        this.character = character;
    }

    public int getId() {
        return id;
    }

    public String getCharacter() {
        return character;
    }
}

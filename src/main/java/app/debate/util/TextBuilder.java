package app.debate.util;

/**
 * Builds a text from a start and appended values: {@code TextBuilder.from("a").append(1)} gives "a1".
 */
public final class TextBuilder {
    private final StringBuilder text;

    private TextBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static TextBuilder from(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        text.append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}

// Stand-in for the library com.redmadrobot:inputmask 3.x (CaretString), which no registry here serves.
package com.redmadrobot.inputmask.model;

/** A text together with the caret position inside it. */
public final class CaretString {

    private final String string;
    private final int caretPosition;

    public CaretString(String string, int caretPosition) {
        // A null string becomes an empty one here, while the library's Kotlin class rejects null.
        this.string = string == null ? "" : string;
        this.caretPosition = caretPosition;
    }

    public String getString() {
        return string;
    }

    /** Obfuscated name of {@link #getString()}. */
    public String b() {
        return string;
    }

    public int getCaretPosition() {
        return caretPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CaretString)) return false;
        CaretString other = (CaretString) o;
        return caretPosition == other.caretPosition && string.equals(other.string);
    }

    @Override
    public int hashCode() {
        return 31 * string.hashCode() + caretPosition;
    }

    @Override
    public String toString() {
        return "CaretString(string=" + string + ", caretPosition=" + caretPosition + ")";
    }
}

package json;

/**
 * Thrown when text is not valid JSON or a required key or index holds no value of the asked type.
 */
public class JsonConfigException extends Exception {

    public JsonConfigException(String message) {
        super(message);
    }
}

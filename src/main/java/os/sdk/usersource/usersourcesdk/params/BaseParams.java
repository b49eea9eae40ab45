package os.sdk.usersource.usersourcesdk.params;

/**
 * Base of the parameter holders; it declares no fields, so a holder's getDeclaredFields() lists
 * only its own.
 */
public class BaseParams {
}

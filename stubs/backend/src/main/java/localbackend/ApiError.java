// Part of the stand-in for the app's backend server: a refused request, answered with status
// "error", the code the app's callers read (e.g. 5010 balance too low) and the message they show.
package localbackend;

final class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}

// Stand-in for the app's servers: one endpoint of the backend stand-in.
package backend;

/**
 * Answers one endpoint: reads the request's params, changes or reads the state, returns the
 * envelope the app's beans read.
 */
public interface Handler {
    Reply handle(Request request) throws Exception;
}

// Stand-in for the app's servers: the in-memory state of the backend stand-in.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything the backend stand-in knows, in memory: the seed data (read from the data file
 * backend/seed.json) and what requests have added since the start. Handlers lock on the state.
 */
public class State {

    /** A message left on the feedback screen (api/Complain/AddComplain). */
    public static class Complaint {
        public final String content;
        public final String contactUs;
        /** The vtoken header of the request ("" when logged out). */
        public final String vtoken;

        Complaint(String content, String contactUs, String vtoken) {
            this.content = content;
            this.contactUs = contactUs;
            this.vtoken = vtoken;
        }
    }

    /** The seed data file as read; feature handlers take their starting data from it. */
    final JsonObject seed;

    private final List<Complaint> complaints = new ArrayList<>();

    State(JsonObject seed) {
        this.seed = seed;
    }

    synchronized void addComplaint(Complaint complaint) {
        complaints.add(complaint);
    }

    /** The complaints stored so far, oldest first. */
    public synchronized List<Complaint> getComplaints() {
        return new ArrayList<>(complaints);
    }
}

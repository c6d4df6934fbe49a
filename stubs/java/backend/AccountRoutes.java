// Stand-in for the app's servers: user and account endpoints of the backend stand-in.
package backend;

/**
 * User, login and account endpoints (api.md 4.5).
 */
class AccountRoutes {

    static void register(Backend backend, final State state) {
        // Feedback screen: Content and ContactUs; CommonBean<Boolean>, data true when stored.
        backend.route("api/Complain/AddComplain", new Handler() {
            @Override
            public Reply handle(Request request) {
                String content = request.param("Content").trim();
                if (content.isEmpty()) {
                    return Reply.newsError(400, "留言内容不能为空", false);
                }
                state.addComplaint(new State.Complaint(content, request.param("ContactUs").trim(), request.vtoken()));
                return Reply.news(true);
            }
        });
    }
}

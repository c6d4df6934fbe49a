/*
 * Holds only a private tag string and an empty constructor.
 */
package cn.com.syrevan.environment.util.image;

/*
 * Dialog相关
 */
public class DialogTags {
	private static final String TAG = "DialogUtils";

    public DialogTags(){
    }
}

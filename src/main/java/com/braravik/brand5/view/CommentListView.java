/*
 * Shows at most five of a product's comments, parsed from the single string the detail returns, as
 * CommentItemView rows inside id_comments_box; the whole view hides itself when nothing parses.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.Comments;
import com.braravik.brand5.model.BabyDetail;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {
    public CommentListView(Context context, BabyDetail detail) {
        super(context);
        
        LayoutInflater.from(context).inflate(R.layout.page_product_comments, this);
        ViewGroup vgComments = (ViewGroup)findViewById(R.id.id_comments_box);
        
        List<Comments> items = parseComments(detail.getComments());
        int comSize = items.size();
        
        if (comSize == 0) {
            this.setVisibility(View.GONE);
        }
        
        // Eight parsed comments give rows 0 to 4, and only row 4 gets lastFlag true.
        comSize = comSize > 5? 5 : comSize; 
        for(int i = 0; i < comSize; i++) {
            boolean lastFlag = false;
            
            if (i == comSize - 1) {
                lastFlag = true;
            }
            
            vgComments.addView(new CommentItemView(context, items.get(i), false, lastFlag));
        }
    }
    
    /**
     * Records are split on "&&" and each is read as "username:NAME content:TEXT time:..."; name
     * and text between the markers are kept and the part after " time:" is not read. "username:amy
     * content:nice time:x&&junk" gives one comment (amy, nice) and drops "junk"; an empty or null
     * string gives an empty list.
     */
    private List<Comments> parseComments(String str) {
        List<Comments> comments = new ArrayList<Comments>();
        
        if (!TextUtils.isEmpty(str)) {
            String sepFlag = "&&";
            String userFlag = "username:";
            String conFlag = " content:";
            String timeFlag = " time:";
            
            String[] arrComments = str.split(sepFlag);
            
            for(int i = 0; i < arrComments.length; i++) {
                int userPos = arrComments[i].indexOf(userFlag);
                int contentPos = arrComments[i].indexOf(conFlag);
                int timePos = arrComments[i].indexOf(timeFlag);
                
                // All three markers must exist in this order without overlapping, otherwise the
                // record is skipped; indexOf takes the first match of each.
                if (userPos >=0 && contentPos >= userPos + userFlag.length() && timePos >= contentPos + conFlag.length()) {
                    int userLen = userFlag.length();
                    
                    Comments item = new Comments();
                    item.content = arrComments[i].substring(contentPos + conFlag.length(), timePos);
                    item.username = arrComments[i].substring(userPos + userLen, contentPos);

                    comments.add(item);
                }
            }
        }
        
        return comments;
    }
}

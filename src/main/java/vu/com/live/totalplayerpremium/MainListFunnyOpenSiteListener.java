package vu.com.live.totalplayerpremium;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MainListFunnyOpenSiteListener    implements android.content.DialogInterface.OnClickListener
{

    final MainListFunnyActivity.WebsiteDialogHandler this$1;

    MainListFunnyOpenSiteListener(MainListFunnyActivity.WebsiteDialogHandler handler)
    {
        super();
        this$1 = handler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Opens the page in whichever app handles VIEW. The activity in this$1.this$0 starts it,
        // since a dialog listener has no Context.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.appmaker.example"));
        this$1.this$0.startActivity(intent);
    }
}

package com.brararix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecipesTest extends AppTest {

    @Test
    public void launcherListsEveryCategoryWithItsImageFromTheServer() throws Exception {
        Activity main = launch();
        final RecyclerView list = main.findViewById(R.id.recycler_category);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Breakfast\nRice Dishes\nSweets\n", screen(list));
        int[] colours = {Color.rgb(255, 152, 0), Color.rgb(76, 175, 80), Color.rgb(233, 30, 99)};
        for (int i = 0; i < colours.length; i++) {
            final ImageView image = list.getChildAt(i).findViewById(R.id.imageView1);
            waitFor(() -> image.getDrawable() != null);
            assertEquals(colours[i], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void tappingACategoryShowsExactlyItsRecipes() throws Exception {
        Activity main = launch();
        final RecyclerView list = main.findViewById(R.id.recycler_category);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(1).findViewById(R.id.lnrMovie1).performClick();
        Activity next = follow(main).get();
        assertEquals("Rice Dishes", next.getTitle());
        final TextView content = next.findViewById(R.id.txt_content);
        waitFor(() -> content.length() > 0);
        assertTrue(content.getText().toString().startsWith("Yakhni Pulao\nCook rice in a mild stock of lamb"));
        assertTrue(content.getText().toString().contains("\n\nTehri\n"));
        assertTrue(content.getText().toString().contains("\n\nModur Pulav\n"));
        assertFalse(content.getText().toString().contains("Noon Chai"));
    }

    @Test
    public void withoutTheServerTheLauncherAsksForAConnection() throws Exception {
        server.stop();
        Activity main = launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("please connect to internet connection and try again later!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_category)).getChildCount());
    }
}

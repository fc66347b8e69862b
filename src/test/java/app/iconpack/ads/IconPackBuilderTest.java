/*
 * Checks IconPackBuilder.getFavourites against favourites/favourites.txt after createFolders: a
 * missing or empty file is rewritten as an empty Favourites list, text that is not JSON gives no
 * favourites, and written entries come back in order.
 */
package app.iconpack.ads;

import static org.junit.Assert.assertEquals;

import com.dalrevio.iconpackgenerator.AppTest;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class IconPackBuilderTest extends AppTest {

    @Test
    public void favouritesFileIsCreatedWhenMissingOrEmptyAndUnreadableJsonGivesNoFavourites() throws Exception {
        IconPackBuilder builder = new IconPackBuilder();
        builder.createFolders();
        File file = storage("favourites/favourites.txt");

        assertEquals(0, builder.getFavourites().length());
        assertEquals("{\"Favourites\":[]}", FileUtils.readFileToString(file, StandardCharsets.UTF_8));

        FileUtils.writeStringToFile(file, "", StandardCharsets.UTF_8);
        assertEquals(0, builder.getFavourites().length());
        assertEquals("{\"Favourites\":[]}", FileUtils.readFileToString(file, StandardCharsets.UTF_8));

        FileUtils.writeStringToFile(file, "{not json", StandardCharsets.UTF_8);
        assertEquals(0, builder.getFavourites().length());

        writeFavourites(favourite(1, 2, 0, 0, 0, 0, 0, 255), favourite(3, 4, 0, 0, 0, 0, 0, 255));
        // Index 1 is the second favourite written, whose first colour is 3.
        assertEquals(3, builder.getFavourites().getJSONObject(1).getInt("iconback_firstcolor"));
    }
}

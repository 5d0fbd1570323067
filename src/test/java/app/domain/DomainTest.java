/*
 * Robolectric tests of two domain pieces. The first checks the order in which BaseUrlRepository
 * hands out base URLs as they are restored and removed. The second writes domain and region data
 * through DomainDiskCache and reads it back from files under the app's files directory.
 */
package app.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dallatia.camviewplus.DallaTiaApplication;
import com.dallatia.camviewplus.usermanager.register.http.entity.DomainData;
import com.dallatia.camviewplus.usermanager.register.http.entity.RegionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DomainTest {
    @Test
    public void baseUrlsRotateAndFailOver() {
        // Three URLs: the first two calls take a and then b in list order, and c is still untried.
        BaseUrlRepository repository = new BaseUrlRepository(Arrays.asList("https://a", "https://b", "https://c"));
        assertEquals("https://a", repository.getNextBaseUrl());
        assertEquals("https://b", repository.getNextBaseUrl());
        // a URL that answered is restored and then handed out again and again
        repository.restoreBaseUrl("https://a");
        assertEquals("https://a", repository.getNextBaseUrl());
        assertEquals("https://a", repository.getNextBaseUrl());
        // once it fails it is removed, and the next untried one follows
        repository.removeBaseUrl("https://a");
        assertEquals("https://c", repository.getNextBaseUrl());
        // After c, the removed a is handed out once more, and then the repository returns null, so
        // callers must treat null as no URL left.
        assertEquals("https://a", repository.getNextBaseUrl());
        assertNull(repository.getNextBaseUrl());
    }

    @Test
    public void domainAndRegionDataAreCachedOnDisk() {
        DomainDiskCache cache = new DomainDiskCache();
        Map<String, DomainData> domains =
                Collections.singletonMap("eu", new DomainData(Arrays.asList("https://eu1", "https://eu2")));
        cache.write(domains);
        cache.writeRegion(new RegionData("eu"));

        // Checks the file on disk directly, so the test also pins the cache's path: the files
        // directory, then cache/domain.json.
        File dir = new File(DallaTiaApplication.getInstance().getFilesDir(), "cache");
        assertTrue(new File(dir, "domain.json").isFile());
        // A second instance reads what the first wrote, which shows the data lives on disk and not
        // only in the first instance. The equality checks rely on DomainData and RegionData
        // comparing by value.
        DomainDiskCache again = new DomainDiskCache();
        assertEquals(domains, again.read());
        assertEquals(new RegionData("eu"), again.readRegion());
    }
}

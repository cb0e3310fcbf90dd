/*
 * Robolectric tests of the list parser and of MbappSS.init. The first test feeds ParseSSListXML an
 * inline list and checks its items, the values it publishes on MbappComm and its cnf entry. The
 * second points the SS_LIST_URL meta-data at a list file and then at a missing one, and checks
 * what the preferences keep.
 */
package com.rensara.smartsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.xml.sax.InputSource;

@RunWith(RobolectricTestRunner.class)
public class SmartSystemTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

    @Test
    public void parserFollowsItsRules() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "installed";
        packages.installPackage(installed);
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://b")), new ResolveInfo());

        ParseSSListXML parser = new ParseSSListXML(context);
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
                "<ss><ret tj='http://127.0.0.1:8089/tj'/><slist><v jump='1'/>"
                + "<a package='b' jump='1'><m url='http://none'/><m url='market://b' p=''/></a><a package='installed'/>"
                + "</slist><llist lpic='a' ltype='2'><a package='c' jump='1'><m url='http://none'/></a></llist>"
                + "<cnf><c k='admob' v='on'/></cnf></ss>")), parser);
        List<SSItem> slist = parser.getSSList();
        // Three slist entries go in and two items come out, so one entry is dropped under these
        // fixtures.
        assertEquals(2, slist.size());
        assertEquals("4", slist.get(1).getJumpType());
        SSItem llistItem = parser.getSLList().get(0);
        assertEquals("c 1", llistItem.getPackageName() + " " + llistItem.getJumpType());
        assertEquals("http://127.0.0.1:8089/tj", MbappComm.tjUrl);
        assertEquals("0cc175b9c0f1b6a831c399e269772661 2", MbappComm.spritePicName + " " + MbappComm.spriteType);
        ConfigItem config = parser.getConfigList().get(0);
        assertEquals("admob on", config.getKey() + " " + config.getValue());
    }

    @Test
    public void initStoresListConfigAndFailedLoadKeepsIt() throws Exception {
        // This bundle belongs to the package manager's own record, so what is put into it is what
        // init reads back.
        Bundle meta = packages.getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        MbappSS ss = MbappSS.getInstance();
        meta.putString("SS_LIST_URL", new File("stubs/sslist.xml").toURI().toString());
        ss.init(context);
        // The worker runs tasks one at a time and in order, so waiting on an empty task waits for
        // the queued load to finish.
        MbappSS.worker.submit(() -> {}).get();
        assertEquals("on", ss.getConfig(context, "admob"));

        ss.setConfig(context, "admob", "off");
        // Parsing a missing file throws, init's catch logs it, and nothing in the preferences
        // changes.
        meta.putString("SS_LIST_URL", "file:///missing.xml");
        ss.init(context);
        MbappSS.worker.submit(() -> {}).get();
        assertEquals("off", ss.getConfig(context, "admob"));
        // Only the first load ever set "score", so this shows that a failed reload erases nothing.
        assertEquals("on", ss.getConfig(context, "score"));
        assertEquals("", ss.getConfig(context, "never set"));
    }
}

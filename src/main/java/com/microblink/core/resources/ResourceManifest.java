/*
 * Keeps one register that maps each known resource file name to a paired string value. The map is
 * built once when the class loads, and callers reach it through the single INSTANCE getter.
 */
package com.microblink.core.resources;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * This class is a register of all the known resources that we use.
 */
public final class ResourceManifest {

    public static final ResourceManifest INSTANCE = new ResourceManifest();

    /**
     * mapOf keeps its pairs in insertion order; if a name were repeated, the later pair would
     * replace the earlier one. Looking up a name that is absent returns null.
     */
    static final Map<String, String> resources = MapsKt.mapOf(
            TuplesKt.to("Model_dd833eb903e57415810f0f7beffb6eca256b1d070825dde8e54a46d684920682.rtttl", "8691c667a718085587b520dcd1ada5f8a385cbd84e287acda6d6f13c2fe6e364"),
            TuplesKt.to("Model_3b11c3ffacbbf390b932fb9a7024f1a0016f66281ea8c790f8b5903374ad89c2.rtttl", "b4d598a0f368c1accbf2d0b5342517035c25fe4197570f69990ba48f8c02a67c"),
            TuplesKt.to("Model_2880751121560047e6dc571bc8ff4683aeb863886f7c0789234594ceb1e23577.rtttl", "a9501dd262ffd1a74cf73304d1a6c258ef42c79305cf6bc2222bd7bb9d42364f"),
            TuplesKt.to("Model_f531088a1f65a31d6ba039e09446fe24c18360080fec3792308ac01514803620.rtttl", "403290ec4e4b5987cd36e5c930d6563bb35e94ff8b1884132503cb324c5899d2"),
            TuplesKt.to("Model_a1516add883f909ebecf9b565238086f8f31bbb3e7fb2113258e3ae7c659555e.rtttl", "e327f3c9da2e4d5e2be98195b24aabae557ec3cfb99b91e5630d7efab8ef93d8"),
            TuplesKt.to("Model_f2874f5766b779c063dbe30467979163497dc4b29c43bab23d70c798ee32993a.rtttl", "e07141ce6e363a2c7718ee8dc8bdee275c0947c0812ce56044ec03d8064a7c3a"),
            TuplesKt.to("Model_07c7ab860e77ec2e92bb822f6d62424b8595a5beb4340f6b2f7f6a4cffa5d050.rtttl", "ffb65e14de57564460d5cc2bd68785d315e6c8b7a8cae2b56792b080075a5561"),
            TuplesKt.to("Model_b452fd3cd4037080cfcb4c423dba5bc58c8ceafc28427fdf9c5778fb353f088e.rtttl", "180119c1917935b4c0a44793d1bf3a7f4afdfae2b24ba95932e6781d48a43127"),
            TuplesKt.to("Model_fc22f7553e3e85531eb79ef6db1474302664508cc7ae4ff0d950447b20f2f8ee.rtttl", "af1059000b474cd998e2e424262163da3a3274d40dcd014107f44ef1b88f3f1d"),
            TuplesKt.to("ccc_lookup_table.zzip", "25fcbe37707d6bd1f4e0dbc7032700b1099d4b82a5fac20770133834a5431d60"),
            TuplesKt.to("serialized_embedder_db_1.9.bin", "ac941cc7a8fee343fd6d7b80be2b617854812ab2d4fbc38b87c349cc2c74bb91"),
            TuplesKt.to("Model_36d8e94f4cb46097bd6b7385f2aa91fcdee1a5fefeec59e56d1b9e82c94b00a7.rtttl", "43eb07f0ad07e4a0dd2b5d8973fae1b0c66e586838da4b6eb85655aea4b75b69"),
            TuplesKt.to("Model_7403cf61ed10e7e93ab9ebb030ee2aa31f5d3d19346a271859924d0288d2c8ba.rtttl", "8e0e14de7357deba90ec2e2461ba6914b470b8a51c10065b749221778397c49c"),
            TuplesKt.to("Model_473ac5f5e256623c0a6b282698c1f1b033b9fb5359e6aa142e9fb4a4022afe4e.rtttl", "8bece4d92f69a65e3611d9a0da87d1bf337003195f62ce0caf0d02a3277d410b"),
            TuplesKt.to("Model_faf688599c7e261a2a7404730f69ed029115bb0d3e7a3657731d88e701720efe.rtttl", "7e608a509c1413f33df020c79d6276fec2e6d8c4d4b72766a6c020efb42b43cf"),
            TuplesKt.to("Model_4336af7999b059ac75281d0d71b60dd55b33c2b22c2b2c8e2b9ab56fe6ad720d.rtttl", "8595d0f208af3d392a1a8d42f099181e56b8d731691a1994dd2dded6b5d90755"),
            TuplesKt.to("Model_93607315418f2c5d3abec06d0b2a81e69abeb1b8d0506ed6373d7d74bd5e4b05.rtttl", "79bb41b564a2904e832fd6d6610b20308210293a89a47e606e96197bc7d84cda"),
            TuplesKt.to("Model_8326c5065a6d8451d6d004db73babf4a4a9f502c68643a14934cc098d04bf44f.rtttl", "a92a1867405dc9019231b2eaa1a1e4572975d20aee997b231b8bddc9e4f1185c"),
            TuplesKt.to("Model_083e679074e33233cdf9028116ed7803443e2acc876b915ecf4749ce6c33ee5c.rtttl", "c5286928be7fb8a9303e4cc3ae7be561c68ec537174998984b2b5db5dd9f5d7b"),
            TuplesKt.to("Model_8c7727da554fd257fa758787ca3d0f517b47f6c5ba791792f516da7dd210fde8.rtttl", "637c348c0f5940c4edeb50b1dbf5e5574b97060ab373fed9667e4762375e3248")
    );

    /**
     * No other instance can be made, so INSTANCE is the only way to reach the getter.
     */
    private ResourceManifest() {
        // Private constructor to prevent instantiation
    }

    /**
     * Returns the static field itself rather than a copy, so every caller shares the same map
     * object.
     */
    public final Map<String, String> getResources$blinkid_core_productionDistribute() {
        return resources;
    }
}

/*
 * The JUnit test relaunches this class as its own program in a child JVM and judges only that
 * program's output and exit code. main boots the game once and runs its checks one after another
 * on the same client, local player and server. It collects most problems as strings instead of
 * throwing, so one failed check does not stop the later ones. It prints each problem with the
 * FAILED prefix and exits with 1 if there were any, else 0. Listeners and renderer layers added by
 * earlier checks stay in place for later draws.
 */
package com.garrezo.inomissing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import com.garrezo.inomissing.abilities.tonton.HeavyBodyAbility;
import com.garrezo.inomissing.client.JukuRotOverlay;
import com.garrezo.inomissing.client.TonFirstPerson;
import com.garrezo.inomissing.entities.SoulHomieEntity;
import com.garrezo.inomissing.entities.SoulMiseryEntity;
import com.garrezo.inomissing.init.MissingCreativeTabs;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.RotStagePacket;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.StandInPlayers;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModCreativeTabs;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

/**
 * The client side, in a single-player game of its own JVM (the mods load once per JVM, and the other tests play on the
 * dedicated server): its config, its creative tabs, every entity and form drawn by a renderer built from models with the parts they
 * name, a form drawn at its declared scale, a packet to the player reaching its client handler and one from the client
 * reaching its server handler.
 */
class ClientTest {

    @Test
    void theClientLoadsDrawsAndHandlesPackets() throws Exception {
        // The child runs the same java executable with this JVM's classpath and the property
        // inomissing.test.dist set to CLIENT. Its error stream is merged into standard output, so
        // one read gets everything.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Dinomissing.test.dist=CLIENT", "-cp", System.getProperty("java.class.path"), ClientTest.class.getName())
                .redirectErrorStream(true).start();
        // All output is read to the end before waitFor, so the child cannot stall on a full output
        // pipe while the parent waits.
        List<String> lines = new String(process.getInputStream().readAllBytes()).lines().collect(Collectors.toList());
        List<String> failed = lines.stream().filter(line -> line.startsWith("FAILED ")).collect(Collectors.toList());
        int exit = process.waitFor();
        // Comparing the joined FAILED lines with an empty string makes a failure show those lines
        // as the difference.
        assertEquals("", String.join("\n", failed));
        // Only the last 40 lines go into the message: with 100 lines that is subList(60, 100), and
        // with 10 lines Math.max keeps the start at 0. An uncaught exception in main shows up
        // here.
        assertEquals(0, exit, String.join("\n", lines.subList(Math.max(0, lines.size() - 40), lines.size())));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        List<String> failures = new ArrayList<>();
        Game.boot();
        // Fails unless the client config spec is loaded and SHOW_POKE_ZIPS reads true.
        if (!MissingClientConfig.SPEC.isLoaded() || !MissingClientConfig.SHOW_POKE_ZIPS.get()) {
            failures.add("client config not loaded with its default");
        }
        // the creative tabs, filled once the player joined: each group of the addon's fruits (logia, paramecia, the rest), by zoan
        // rank and then in the list's order, right after the last fruit of its group in the Devil Fruits tab, else at its end; the
        // addon's three items in Misc
        List<Item> tab = ModCreativeTabs.DEVIL_FRUITS.get().m_260957_().stream().map(ItemStack::m_41720_).collect(Collectors.toList());
        List<Item> fruits = Game.addon(ForgeRegistries.ITEMS).stream().filter(AkumaNoMiItem.class::isInstance).collect(Collectors.toList());
        // FRUITS is private, so it is read reflectively. Each entry is a RegistryObject resolved
        // to its Item, which gives the order in which the addon lists its fruits.
        java.lang.reflect.Field listed = MissingCreativeTabs.class.getDeclaredField("FRUITS");
        listed.setAccessible(true);
        List<Item> order = ((List<?>) listed.get(null)).stream().map(fruit -> (Item) ((RegistryObject<?>) fruit).get()).collect(Collectors.toList());
        // expected starts as the base mod's fruits in registry order, and the addon's fruits are
        // inserted into it group by group.
        List<Item> expected = ModFruits.FRUITS.getEntries().stream().map(RegistryObject::get).collect(Collectors.toList());
        for (int rank = 0; rank < 3; rank++) {
            int group = rank;
            List<Item> added = order.stream().filter(item -> typeRank(item) == group).collect(Collectors.toList());
            // List.sort is stable, so fruits of equal zoan rank keep their order from FRUITS.
            added.sort(Comparator.comparingInt(ClientTest::zoanRank));
            // The insert point is found afresh on the list as grown by earlier groups. With no
            // base fruit in the group, orElse gives size - 1, so the group goes at the end. With
            // base paramecia at indexes 1 and 3 of five items, the addon's paramecia go in at
            // index 4.
            int last = IntStream.range(0, expected.size()).filter(i -> typeRank(expected.get(i)) == group).max().orElse(expected.size() - 1);
            expected.addAll(last + 1, added);
        }
        List<Item> misc = ModCreativeTabs.MISC.get().m_260957_().stream().map(ItemStack::m_41720_).collect(Collectors.toList());
        // Besides the exact order, containsAll catches any addon fruit in the item registry that
        // FRUITS leaves out, and Misc must hold exactly the three items in this order.
        if (!tab.equals(expected) || !tab.containsAll(fruits)
                || !misc.equals(List.of(MissingItems.MIRA_MIRROR.get(), MissingItems.LIQUOR_BOTTLE.get(), MissingItems.PORTRAIT_CARD.get()))) {
            failures.add("creative tabs: Devil Fruits " + tab.size() + " of " + expected.size() + " in order " + tab.equals(expected)
                    + ", with all " + fruits.size() + " of the addon's " + tab.containsAll(fruits) + "; Misc " + misc);
        }
        Game.CLIENT.f_91074_.m_6034_(0, Game.Y, 0);
        // Each addon entity type is created in the client level and checked for a renderer. It is
        // then placed 3 blocks from the player at (0, Game.Y, 0) and drawn in one frame, and
        // m_146870_ is called on it afterwards.
        for (EntityType<?> type : Game.addon(ForgeRegistries.ENTITY_TYPES)) {
            try {
                Entity entity = type.m_20615_(Game.CLIENT.f_91073_);
                if (Game.CLIENT.m_91290_().m_114382_(entity) == null) {
                    failures.add(ForgeRegistries.ENTITY_TYPES.getKey(type) + ": no renderer");
                    continue;
                }
                entity.m_6034_(0, Game.Y, 3);
                Game.CLIENT.f_91073_.m_7967_(entity);
                // a frame, as the client draws one
                Game.CLIENT.f_91063_.m_109093_(0.5F, 0L, true);
                entity.m_146870_();
            } catch (Throwable t) {
                failures.add(ForgeRegistries.ENTITY_TYPES.getKey(type) + ": " + Game.describe(t));
            }
        }
        // forms counts morphs with a full renderer plus every partial-form model; fewer than 50 in
        // all is a failure.
        int forms = 0;
        for (MorphInfo morph : Game.addon(WyRegistry.MORPHS.get())) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            EntityRenderer<Entity> renderer = (EntityRenderer) ModMorphs.Client.MORPH_RENDERERS.get(morph);
            if (renderer != null) {
                forms++;
                try {
                    // The local player stands in as the entity for every form's renderer.
                    renderer.m_7392_(Game.CLIENT.f_91074_, 0F, 0.5F, new PoseStack(), Game.CLIENT.m_91269_().m_110104_(), 0xF000F0);
                } catch (Throwable t) {
                    failures.add(WyRegistry.MORPHS.get().getKey(morph) + ": " + Game.describe(t));
                }
            }
        }
        for (var partial : ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.entrySet()) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            EntityModel<Entity> model = (EntityModel) partial.getValue();
            forms++;
            try {
                // Each partial model is set up with the local player and fixed pose values, then
                // rendered into a buffer from RenderType.m_110431_ with Game.id("form").
                model.m_6973_(Game.CLIENT.f_91074_, 0.3F, 0.5F, 10F, 5F, 5F);
                model.m_7695_(new PoseStack(), Game.CLIENT.m_91269_().m_110104_().m_6299_(RenderType.m_110431_(Game.id("form"))),
                        0xF000F0, 0, 1F, 1F, 1F, 1F);
            } catch (Throwable t) {
                failures.add(WyRegistry.MORPHS.get().getKey(partial.getKey()) + ": " + Game.describe(t));
            }
        }
        // a partial form sets up the player's own renderer: the Triceratops heavy point hides the arms and draws x1.35
        LocalPlayer me = Game.CLIENT.f_91074_;
        MorphInfo triceratops = MissingMorphs.RYU_RYU_TRICERATOPS_HEAVY.get();
        DevilFruitCapability.get(me).orElseThrow().addMorph(triceratops);
        // A one-element array lets the listener lambda store the value it reads.
        float[] scale = {0F};
        // After each living entity is drawn, the listener reads m00 of the pose matrix. It is
        // registered at HIGHEST priority and stays registered for every later draw in this run.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderLivingEvent.Post.class,
                event -> scale[0] = event.getPoseStack().m_85850_().m_252922_().m00());
        PlayerRenderer playerRenderer = (PlayerRenderer) Game.CLIENT.m_91290_().m_114382_(me);
        playerRenderer.m_7392_(me, 0F, 0.5F, new PoseStack(), Game.CLIENT.m_91269_().m_110104_(), 0xF000F0);
        // The arm part f_102811_ must be hidden, and the x scale must be 1.35 within 1e-4.
        if (playerRenderer.m_7200_().f_102811_.f_104207_ || Math.abs(scale[0] - 1.35F) > 1e-4F) {
            failures.add("a partial form did not set up the player's renderer: arm shown "
                    + playerRenderer.m_7200_().f_102811_.f_104207_ + ", scale " + scale[0]);
        }
        // Removing the morph again keeps it off the local player for the later checks.
        DevilFruitCapability.get(me).orElseThrow().removeMorph(triceratops);
        if (forms < 50) {
            failures.add("only " + forms + " forms have a renderer");
        }
        ServerPlayer player = Game.player(-12, 12);
        Game.tick(1);
        BlockPos pos = new BlockPos(-12, Game.Y - 1, 14);
        // Stage 2 is sent to the player and checked after one tick. OVER is then checked with no
        // tick between send and read, so the overlay must have dropped the position by then.
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RotStagePacket(pos, 2));
        Game.tick(1);
        boolean rotting = JukuRotOverlay.rots(pos);
        MissingNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RotStagePacket(pos, RotStagePacket.OVER));
        if (!rotting || JukuRotOverlay.rots(pos)) {
            failures.add("the rot stage packet did not reach the client overlay");
        }
        // a fresh jump in mid-air in Seiryu's hybrid form: the client reports it, and the server's copy of the player lunges
        LocalPlayer self = Game.CLIENT.f_91074_;
        ServerPlayer sender = StandInPlayers.clientPlayer();
        DevilFruitCapability.get(self).ifPresent(df -> df.addMorph(MissingMorphs.SEIRYU_HYBRID.get()));
        self.m_6034_(0, Game.Y + 5, 0);
        Game.tick(1);
        // The motion is set to Vec3.f_82478_ before the jump, and the check at the end reads its
        // f_82480_.
        sender.m_20256_(Vec3.f_82478_);
        // The key is held for exactly one tick and then released, making one fresh press.
        Game.CLIENT.f_91066_.f_92089_.m_7249_(true);
        Game.tick(1);
        Game.CLIENT.f_91066_.f_92089_.m_7249_(false);
        DevilFruitCapability.get(self).ifPresent(df -> df.removeMorph(MissingMorphs.SEIRYU_HYBRID.get()));
        if (sender == null || sender.m_20184_().f_82480_ <= 0) {
            failures.add("the tail jump did not reach the server");
        }
        // a form declaring a scale (the pegasus's flight, 2.0) is drawn at it: measured where the renderer's layers draw
        @SuppressWarnings({"unchecked", "rawtypes"})
        MorphRenderer<LivingEntity, EntityModel<LivingEntity>> pegasus = (MorphRenderer) ModMorphs.Client.MORPH_RENDERERS.get(MissingMorphs.UMA_UMA_PEGASUS_FLY.get());
        Vector3f drawn = new Vector3f();
        // The added layer copies the pose matrix's scale into drawn when the renderer draws its
        // layers, so the check sees the scale in effect there. The layer stays on the pegasus
        // renderer.
        pegasus.m_115326_(new RenderLayer<>(pegasus) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, LivingEntity entity, float limbSwing, float limbSwingAmount,
                    float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                poseStack.m_85850_().m_252922_().getScale(drawn);
            }
        });
        pegasus.m_7392_(self, 0F, 0.5F, new PoseStack(), Game.CLIENT.m_91269_().m_110104_(), 0xF000F0);
        if (Math.abs(drawn.y - 2.0F) > 1.0E-4F) {
            failures.add("the pegasus's flight is drawn at x" + drawn.y + ", not x2.0");
        }
        // Ton's Heavy Body, turned on by the player, plays its arm gesture in first person
        HeavyBodyAbility heavy = new HeavyBodyAbility(HeavyBodyAbility.INSTANCE.get());
        heavy.use(self);
        Game.CLIENT.f_91063_.m_109093_(0.5F, 0L, true);
        if (TonFirstPerson.ARMS.playing() != TonFirstPerson.Gesture.HEAVY_BODY) {
            failures.add("Heavy Body played the first-person gesture " + TonFirstPerson.ARMS.playing());
        }
        // Misery casting raises her right arm: the cast drives her model's attack time through the draw
        SoulMiseryEntity misery = MissingMobs.SOUL_MISERY.get().m_20615_(Game.CLIENT.f_91073_);
        // casting(int) is private on SoulHomieEntity, so it is invoked reflectively with 10.
        // m_8119_ is then called twice before Misery, who is never added to the level, is drawn.
        java.lang.reflect.Method casting = SoulHomieEntity.class.getDeclaredMethod("casting", int.class);
        casting.setAccessible(true);
        casting.invoke(misery, 10);
        misery.m_8119_();
        misery.m_8119_();
        @SuppressWarnings("unchecked")
        LivingEntityRenderer<SoulMiseryEntity, ?> miseryRenderer = (LivingEntityRenderer<SoulMiseryEntity, ?>) Game.CLIENT.m_91290_().m_114382_(misery);
        miseryRenderer.m_7392_(misery, 0F, 0.5F, new PoseStack(), Game.CLIENT.m_91269_().m_110104_(), 0xF000F0);
        // The model's f_102608_ must equal cast(0.5F) exactly, using the same partial tick as the
        // draw, and the cast must be above zero.
        if (misery.cast(0.5F) <= 0F || miseryRenderer.m_7200_().f_102608_ != misery.cast(0.5F)) {
            failures.add("Misery's cast " + misery.cast(0.5F) + " is drawn as attack time " + miseryRenderer.m_7200_().f_102608_);
        }
        failures.forEach(failure -> System.out.println("FAILED " + failure));
        // Flushing before System.exit makes sure the FAILED lines reach the parent.
        System.out.flush();
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    /** addFruits' groups: logia, paramecia, the rest. */
    private static int typeRank(Item fruit) {
        FruitType type = ((AkumaNoMiItem) fruit).getType();
        // isLogia decides group 0 first. PARAMECIA and ARTIFICIAL_PARAMECIA make group 1, and
        // every other type, zoans included, falls into group 2.
        return type.isLogia() ? 0 : type == FruitType.PARAMECIA || type == FruitType.ARTIFICIAL_PARAMECIA ? 1 : 2;
    }

    /** addFruits' order within a group: plain, ancient, mythical zoan. */
    private static int zoanRank(Item fruit) {
        FruitType type = ((AkumaNoMiItem) fruit).getType();
        // ANCIENT_ZOAN sorts as 1 and MYTHICAL_ZOAN as 2. Every other type sorts as 0, so non-zoan
        // fruits share rank 0 with plain zoans.
        return type == FruitType.ANCIENT_ZOAN ? 1 : type == FruitType.MYTHICAL_ZOAN ? 2 : 0;
    }
}

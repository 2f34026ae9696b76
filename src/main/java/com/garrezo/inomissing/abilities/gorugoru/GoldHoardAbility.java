package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Shows the gold the user can use on a gauge and pulls nearby gold items to the user.
 * <p>
 * The amount shown comes from {@link GoruGold}; it is drawn in green when the ground around the
 * user provides the gold, and in orange with the golem's own gold while in golem form.
 */
public class GoldHoardAbility extends PassiveAbility {

    /** The colour when there is enough gold underneath to use the abilities for free. */
    private static final int GREEN = 0xFF7CE07C;
    /**
     * Used only for the golem's own gold in golem form.
     */
    private static final int ORANGE = 0xFFffb347;
    /**
     * Used when the ground around the user does not provide the gold.
     */
    private static final int WHITE = 0xFFffffff;

    public static final double PULL_RADIUS = 8;
    private static final double PULL_SPEED = 0.35;

    public static final RegistryObject<AbilityCore<GoldHoardAbility>> INSTANCE = MissingRegistry.registerAbility("gold_hoard", "Gold Hoard",
            (abilityName, id) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        new Pair[]{ImmutablePair.of(
                                "Shows the gold the user can use, a gold nugget counts for 1, "
                                        + "an ingot for 9 and a block for 81, and pulls the nearby gold items "
                                        + "to them. The gold is shown in green when there are enough gold "
                                        + "blocks around them to use the abilities for free.",
                                null)});
                return new AbilityCore.Builder<>(abilityName, id, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                        GoldHoardAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gold_hoard.png"))
                        .build("inomissing");
            });

    /** Cached so the ground is not rescanned on every gauge render. */
    private long groundCheckedAt = -100;
    /**
     * Only meaningful once groundCheckedAt is set; the start value of -100 forces a check on the
     * first render.
     */
    private boolean groundProvides;

    public GoldHoardAbility(AbilityCore<GoldHoardAbility> core) {
        super(core);

        // The gauge is only drawn on the client, so only client instances get the component.
        if (super.isClientSide()) {
            super.addComponents(new GaugeComponent(this, (player, graphics, x, y, ability) ->
                    renderGauge(player, graphics, x, y, (GoldHoardAbility) ability)));
        }

        super.addDuringPassiveEvent(GoldHoardAbility::pull);
    }

    /**
     * Pulls nearby gold items towards the player, skipping items in water, items dropped by a player,
     * items kept from this player and items the inventory has no room for.
     */
    private static void pull(LivingEntity living) {
        // Only server-side players that are alive and not spectating pull items.
        if (!(living.m_9236_() instanceof ServerLevel world) || !(living instanceof Player player)
                || !player.m_6084_() || player.m_5833_())
            return;
        // aimed at the middle of the body
        Vec3 hand = player.m_20182_().m_82520_(0, player.m_20206_() * 0.5, 0);
        // The reach is PULL_RADIUS as adjusted by SizeRule, and bounds both the box and the
        // distance test below.
        double reach = SizeRule.reach(player, INSTANCE.get(), PULL_RADIUS);
        AABB search = player.m_20191_().m_82400_(reach);
        for (var item : world.m_6443_(ItemEntity.class, search,
                e -> e.m_6084_() && GoruGold.worth(e.m_32055_()) > 0
                        && !e.m_20069_()
                        && !(e.m_19749_() instanceof Player)
                        && !GoruGold.keptFrom(e, player)
                        && room(player, e.m_32055_()))) {
            Vec3 toHand = hand.m_82546_(item.m_20182_());
            double d = toHand.m_82553_();
            // Items in the box corners beyond reach are skipped, and items already at the body
            // centre are skipped so the division by d cannot blow up.
            if (d > reach || d < 0.01)
                continue;
            // dragged in along the line, not snapped onto the player; lifted when it runs into a wall
            Vec3 pull = item.m_20184_().m_82490_(0.6).m_82549_(toHand.m_82490_(PULL_SPEED * 0.4 / d));
            // An item blocked sideways gets at least 0.25 upward speed so it can climb the wall.
            item.m_20256_(item.f_19862_ ? new Vec3(pull.f_82479_, Math.max(pull.f_82480_, 0.25), pull.f_82481_) : pull);
            // Marks the motion as changed so the new velocity reaches clients.
            item.f_19812_ = true;
        }
    }

    /**
     * Whether the inventory has a free slot or a slot that can still take the stack.
     */
    private static boolean room(Player player, ItemStack stack) {
        var inventory = player.m_150109_();
        // Either an empty slot or a partly filled slot the stack can merge into is enough.
        return inventory.m_36062_() != -1 || inventory.m_36050_(stack) != -1;
    }

    @OnlyIn(Dist.CLIENT)
    private void renderGauge(Player player, GuiGraphics graphics, int x, int y, GoldHoardAbility ability) {
        // in golem form the gauge shows the golem's own gold instead
        var tesoro = AbilityCapability.get(player)
                .map(data -> (GoldenTesoroAbility) data.getEquippedAbility(GoldenTesoroAbility.INSTANCE.get()))
                .orElse(null);
        // The golem's gauge shows the golem's stored gold and skips the ground check.
        if (tesoro != null && tesoro.isGolem()) {
            AkumaGauge.draw(this, graphics, x, y, Integer.toString(tesoro.getGold()), ORANGE);
            return;
        }
        // re-checked every 10 ticks, or at once if the game time went back
        long time = player.m_9236_().m_46467_();
        // The second condition covers the world time moving backwards, when the plain difference
        // would stay negative and the cache would never refresh.
        if (time - groundCheckedAt >= 10 || time < groundCheckedAt) {
            groundCheckedAt = time;
            groundProvides = GoruGold.groundProvides(player);
        }
        AkumaGauge.draw(this, graphics, x, y,
                Integer.toString(GoruGold.free(player)),
                groundProvides ? GREEN : WHITE);
    }
}

/*
 * Keeps the cream's heat on a gauge, raises and lowers it from fights, fire, places, rain and
 * water, and turns the heat into a tier from lukewarm to scalding. The passive's tick event runs
 * onTick on the server at most once per game tick. Each tick it moves the caramel and the trails
 * on, applies the heat rules every second and spreads steam while scalding. Other kuri code feeds
 * heat in through burns, inFire, inWater, struckByFire and fight; burns and inFire only leave a
 * note that the next second reads. mark mirrors the tier into a heat effect so the client can read
 * it, and flare renews every trail, bursts the caramel and drains the gauge.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * The awakened Kuri Kuri passive: the cream's heat, worn as a gauge from 0 to 100.
 *
 * Four tiers: lukewarm, hot from 25, boiling from 50 and scalding from 80.
 * Burning enemies, fire and hot places warm the cream; rain and water cool it,
 * and after a rest out of a fight it cools slowly, faster in cold places.
 */
public class HotCreamAbility extends GaugePassiveAbility {

    public static final float MAX = 100;
    /**
     * Ascending thresholds read by tierOf. The tier is the number of thresholds reached, so heat
     * 60 passes 25 and 50 but not 80 and gives 2, BOILING.
     */
    public static final float[] TIERS = { 25, 50, 80 };
    public static final int HOT = 1;
    public static final int BOILING = 2;
    /**
     * Tiers 1 to 3 match the thresholds above and tier 0 is lukewarm; the same 0 to 3 index is
     * used for NAMES and for KuriHelper.COLOURS.
     */
    public static final int SCALDING = 3;

    private static final float BURNING = 3;
    private static final float BURNING_MORE = 1;
    private static final float BURNING_MOST = 6;
    private static final float FIRE = 5;
    /**
     * One below the scalding threshold of 80, so warming from fire alone stops at 79 and never
     * reaches scalding. NETHER_CAP of 49 likewise stops one short of boiling.
     */
    private static final float FIRE_CAP = 79;
    private static final float PLACE = 1;
    private static final float PLACE_CAP = 40;
    private static final float NETHER_CAP = 49;
    private static final float HOT_PLACE = 1;
    /**
     * A biome temperature under this value counts as cold when cooling, and one at HOT_PLACE or
     * above warms the cream in daytime.
     */
    private static final float COLD_PLACE = PLACE * 0.15f;
    /**
     * Ticks since the last heating before the slow cooling starts; it is checked once a second, so
     * five seconds.
     */
    private static final int REST = 100;
    private static final float COOLS = 2;
    private static final float COOLS_COLD = 4;
    private static final float COOLS_RAIN = 5;
    private static final float COOLS_WATER = 10;
    /**
     * Radius of the scalding steam, scaled by the user's size for the particles; the same value
     * sets the target area in second.
     */
    public static final float STEAM = 4;
    private static final int STEAM_BURN = 30;
    private static final int MIST = 30;
    static final float REGEN = 1;

    private static final net.minecraft.network.chat.Component STAT_TIER = MissingRegistry.stat("kuri_heat_tier", "Heat");
    private static final net.minecraft.network.chat.Component[] STAT_FROM = {
            MissingRegistry.stat("kuri_heat_hot", "Hot From"),
            MissingRegistry.stat("kuri_heat_boiling", "Boiling From"),
            MissingRegistry.stat("kuri_heat_scalding", "Scalding From") };
    private static final net.minecraft.network.chat.Component STAT_STEAM = MissingRegistry.stat("kuri_heat_steam", "Steam Around");

    private static final net.minecraft.network.chat.Component[] NAMES = {
            tierName("lukewarm", "Lukewarm"),
            tierName("hot", "Hot"),
            tierName("boiling", "Boiling"),
            tierName("scalding", "Scalding") };

    public static final RegistryObject<AbilityCore<HotCreamAbility>> INSTANCE =
            MissingRegistry.registerAbility("hot_cream", "Hot Cream",
                    (name, locale) -> new AbilityCore.Builder(name, locale, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HotCreamAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name, Pair.of("""
                                    Awakened. The cream holds heat, and the hotter it is the stronger its burn. \
                                    Enemies burning with it warm it up, so do blows stopped by Cream Shell, \
                                    fire, lava and hot places. Water and rain cool it down, and it cools slowly out of a fight.""", null),
                                    Pair.of("Fire and lava do not hurt the user, and abilities of fire hurt them half as much.", null),
                                    Pair.of("Boiling, the cream can't be washed off with water, and an enemy whose burn reaches its longest is caught in caramel for a moment, then the caramel bursts. Caramel holds only the feet of players and bosses.", null),
                                    Pair.of("Scalding, the user is surrounded by steam that burns the enemies near them and blurs their sight.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (entity, ability) -> net.minecraft.network.chat.Component.m_237113_("§a" + STAT_TIER.getString() + "§r "
                                            + tierName(tier(entity)).getString() + "§r"),
                                    from(0),
                                    from(1),
                                    from(2),
                                    (user, instance) -> new AbilityStat.Builder(STAT_STEAM, STEAM)
                                            .withUnit(net.minecraft.network.chat.Component.m_237113_("block(s)")).build().getStatDescription(),
                                    KuriCaramel.heldLine(), KuriCaramel.heldStrongLine(), KuriCaramel.burstLine())
                            .setUnlockCheck(Awakened.afterAwakening(MissingItems.KURI_KURI_NO_MI))
                            .setIcon(new net.minecraft.resources.ResourceLocation("inomissing", "textures/abilities/hot_cream.png"))
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .build("inomissing"));

    // ================== STATE ==================

    private final RangeComponent rangeComponent = new RangeComponent(this);
    /**
     * Owned by this passive and ticked only from onTick, and only while the user is awakened with
     * the fruit.
     */
    private final KuriCaramel caramel = new KuriCaramel(this);

    /** Enemies burning with the cream since the last second. */
    private final Set<UUID> burning = new HashSet<>();

    /** The last tick each enemy stuck to the cream. */
    private final Map<UUID, Long> stuck = new HashMap<>();

    /** Open trails and the tick they close on. */
    private final List<Trail> trails = new ArrayList<>();

    /**
     * Starts at -1 so the first call always runs; onTick skips a call whose game tick equals this.
     */
    private long lastTick = -1;
    /**
     * Set by fight and warm; the slow cooling waits REST ticks after it. Cooling by water or rain
     * leaves it alone.
     */
    private long lastHeat;
    /**
     * Tick of the last fire blow that warmed the cream, so such blows warm it at most once every
     * 20 ticks.
     */
    private long lastFireBlow;
    /**
     * Set by inFire and read and cleared by the next second, so any amount of fire within a second
     * counts once.
     */
    private boolean fire;

    /**
     * One trail of temporary blocks: columns are kindled by flare, middle and around go to
     * KuriHelper.spare every 5 ticks, and until is the tick it closes on, which flare may move
     * forward.
     */
    private static final class Trail {
        final TemporaryBlocks.Group blocks;
        final List<BlockPos> columns;
        final Vec3 middle;
        final double around;
        long until;

        Trail(TemporaryBlocks.Group blocks, List<BlockPos> columns, Vec3 middle, double around, long until) {
            this.blocks = blocks;
            this.columns = columns;
            this.middle = middle;
            this.around = around;
            this.until = until;
        }

        /** Waits for the trail to close, and keeps waiting if it was renewed meanwhile. */
        void expire(ServerLevel level) {
            // Waits at least one tick even if until has already passed. If flare moved until
            // meanwhile, it waits again for the rest. Example: made at tick 100 for 60 ticks,
            // until 160; a flare at 150 for 60 sets until 210, so the check at 160 waits 50 more.
            AkumaTickQueue.runIn((int) Math.max(1, this.until - level.m_46467_()), () -> {
                if (level.m_46467_() >= this.until) {
                    this.blocks.remove();
                } else {
                    this.expire(level);
                }
            });
        }
    }

    // ================== CONSTRUCTION AND ACCESS ==================

    public HotCreamAbility(AbilityCore<HotCreamAbility> core) {
        super(core, 100, 0, "kuriHeat");
        this.addComponents(this.rangeComponent);
        // onTick runs as the passive's during event; the range component added above supplies the
        // steam targets in second.
        this.addDuringPassiveEvent(this::onTick);
    }

    private static net.minecraft.network.chat.Component tierName(String key, String fallback) {
        return net.minecraft.network.chat.Component.m_237115_(
                MissingRegistry.registerAbilityName("kuri.tier." + key, fallback));
    }

    /**
     * tier must be 0 to 3, as tier and tierOf return.
     */
    public static net.minecraft.network.chat.Component tierName(int tier) {
        return NAMES[tier];
    }

    private static AbilityDescriptionLine.IDescriptionLine from(int tier) {
        return (user, instance) -> new AbilityStat.Builder(STAT_FROM[tier], TIERS[tier])
                .withUnit(net.minecraft.network.chat.Component.m_237113_("%")).build().getStatDescription();
    }

    /** The user's cream, or null if he is not awakened or it is not his fruit. */
    public static @Nullable HotCreamAbility of(@Nullable LivingEntity user) {
        // Callers get null for a user without awakening or the fruit and must check for it.
        if (user == null || !Awakened.isAwakened(user) || !KuriHelper.hasFruit(user)) {
            return null;
        }
        return AbilityCapability.get(user)
                .map(props -> props.getPassiveAbility(INSTANCE.get())).orElse(null);
    }

    /** The heat tier, from the ability on the server and from the heat effect on the client. */
    public static int tier(@Nullable LivingEntity user) {
        if (user == null) {
            return 0;
        }
        if (user.m_9236_().m_5776_()) {
            // On the client the tier is read from the heat effect's amplifier.
            MobEffectInstance icon = user.m_21124_(MissingEffects.KURI_HEAT.get());
            // mark sets the amplifier to tier minus one, so amplifier 2 reads as tier 3. The min
            // keeps a larger amplifier at SCALDING, and a user without the fruit reads 0.
            return icon == null || !KuriHelper.hasFruit(user) ? 0 : Math.min(SCALDING, icon.m_19564_() + 1);
        }
        HotCreamAbility cream = of(user);
        // On the server the tier comes from the gauge, and 0 when of finds no cream.
        return cream == null ? 0 : tierOf(cream.getValue());
    }

    public static int tierOf(float heat) {
        int tier = 0;
        // Stops at the first threshold not reached, so heat below 25, negative heat included,
        // gives 0.
        for (int i = 0; i < TIERS.length && heat >= TIERS[i]; i++) {
            tier++;
        }
        return tier;
    }

    public KuriCaramel caramel() {
        return this.caramel;
    }

    // ================== TICK ==================

    /**
     * Server side, once a tick: the caramel, the trails, the heat every second
     * and the steam while scalding.
     */
    private void onTick(LivingEntity user) {
        // Clients do nothing here, and a second call in the same game tick returns early.
        if (!(user.m_9236_() instanceof ServerLevel level) || level.m_46467_() == this.lastTick) {
            return;
        }
        this.lastTick = level.m_46467_();

        // Losing awakening or the fruit sets the heat to 0, and mark below then removes the heat
        // effect.
        if (Awakened.isAwakened(user) && KuriHelper.hasFruit(user)) {
            this.caramel.tick(user);

            // Only drops the trails from the list; Trail.expire removes their blocks.
            this.trails.removeIf(t -> t.until <= this.lastTick);
            if (this.lastTick % 5 == 0) {
                this.trails.forEach(t -> KuriHelper.spare(level, user, t.middle, t.around));
            }

            if (this.lastTick % 20 == 0) {
                this.second(level, user);
            }

            // Every 4 ticks while scalding: a steam cloud at the feet with the size-scaled STEAM
            // radius, and a smaller one near the head as wide as the body.
            if (tierOf(this.getValue()) == SCALDING && this.lastTick % 4 == 0) {
                double radius = AkumaSize.reach(user, this, STEAM);
                KuriHelper.steam(level, user.m_20182_().m_82520_(0, 0.3, 0), 5, radius);
                KuriHelper.steam(level, user.m_20182_().m_82520_(0, user.m_20206_() * 0.8, 0), 1, user.m_20205_());
            }
        } else {
            this.setValue(user, 0);
        }
        // Runs every tick, after a reset too, so the heat effect always follows the current tier.
        this.mark(user);
    }

    private void second(ServerLevel level, LivingEntity user) {
        if (!this.burning.isEmpty()) {
            // Each enemy after the first adds BURNING_MORE, up to BURNING_MOST. Three enemies give
            // 3 + 1 × 2 = 5; five would give 7 and are held to 6.
            this.fight(user, Math.min(BURNING_MOST, BURNING + BURNING_MORE * (this.burning.size() - 1)));
            this.burning.clear();
        }
        // The highest cap among the heat sources of this second; the slow cooling never takes the
        // heat under it. In a hot dimension the floor is 49, so heat 70 cools to 49 and stops
        // there.
        float floor = 0;
        if (this.fire) {
            floor = FIRE_CAP;
            this.fire = false;
            this.warm(user, FIRE, FIRE_CAP);
        }
        var biome = level.m_204166_(user.m_20183_()).m_203334_();
        boolean hot = level.m_6042_().f_63857_();
        // Reads as hot, or else a warm biome in daytime, because the && binds tighter than ||.
        if (hot || biome.m_47554_() >= HOT_PLACE && level.m_46461_()) {
            float cap = hot ? NETHER_CAP : PLACE_CAP;
            floor = Math.max(floor, cap);
            this.warm(user, PLACE, cap);
        }
        // Rain cools every second, ignores the floor and the rest, and replaces the slow cooling
        // for that second.
        if (level.m_46758_(user.m_20183_())) {
            this.add(user, -COOLS_RAIN);
        } else if (this.lastTick - this.lastHeat >= REST && this.getValue() > floor) {
            // Cooling goes down to the floor at most. A cold biome out of a hot dimension cools by
            // 4 instead of 2, so heat 30 with floor 0 falls to 26.
            this.setValue(user, Math.max(floor, this.getValue() - (!hot && biome.m_47554_() < COLD_PLACE ? COOLS_COLD : COOLS)));
        }

        // Forgets enemies that last stuck more than 200 ticks ago, so the map does not keep every
        // enemy ever met.
        this.stuck.values().removeIf(t -> this.lastTick - t > 200);

        if (level.m_8055_(user.m_20183_()).m_60713_(MissingBlocks.KURI_CREAM.get())) {
            // Standing in a cream block heals REGEN once a second.
            user.m_5634_(REGEN);
        }

        if (tierOf(this.getValue()) == SCALDING) {
            for (LivingEntity in : this.rangeComponent.getTargetsInArea(user, STEAM)) {
                if (in != user && AkumaAim.mayFight(user, in, this.getCore())) {
                    // Each enemy in range that may be fought gets its burn renewed, and players
                    // also get the steam effect for MIST ticks.
                    KuriHelper.keepBurning(user, in, STEAM_BURN, 3);
                    if (in instanceof Player) {
                        in.m_7292_(new MobEffectInstance(MissingEffects.KURI_STEAM.get(), MIST, 0, false, false, false));
                    }
                }
            }
        }
    }

    // ================== THE SOURCES OF HEAT ==================

    /** Raises the heat and restarts the rest before it cools. */
    void fight(LivingEntity user, float amount) {
        this.lastHeat = user.m_9236_().m_46467_();
        this.add(user, amount);
    }

    private void warm(LivingEntity user, float amount, float cap) {
        // Raises the heat only while it is at or below the cap and never past it. Heat 85 by fire,
        // whose cap is 79, stays 85 and lastHeat is not renewed.
        if (this.getValue() <= cap) {
            this.lastHeat = user.m_9236_().m_46467_();
            this.setValue(user, Math.min(cap, this.getValue() + amount));
        }
    }

    /** Notes an enemy burning with the cream; counted on the next second. */
    public void burns(LivingEntity source) {
        // Kept by UUID, so several hits from one enemy within a second count once.
        this.burning.add(source.m_20148_());
    }

    void inFire() {
        this.fire = true;
    }

    void inWater(LivingEntity user) {
        // Cools as much as rain, and marks at once so the tier shown drops without waiting for the
        // next tick.
        this.add(user, -COOLS_RAIN);
        this.mark(user);
    }

    void struckByFire(LivingEntity user) {
        long now = user.m_9236_().m_46467_();
        // Blows within 20 ticks of the last one that counted add no heat.
        if (now - this.lastFireBlow >= 20) {
            this.lastFireBlow = now;
            this.warm(user, FIRE, FIRE_CAP);
        }
    }

    /** Whether the enemy may stick to the cream again, at most once per the given number of ticks. */
    boolean sticks(LivingEntity user, LivingEntity enemy, int until) {
        long now = user.m_9236_().m_46467_();
        Long last = this.stuck.get(enemy.m_20148_());
        // Refuses within until ticks of the last stick; the time is stored only when the enemy
        // sticks, so refused tries do not push the wait back.
        if (last != null && now - last < until) {
            return false;
        }
        this.stuck.put(enemy.m_20148_(), now);
        return true;
    }

    /** Keeps one open trail for the duration, closed on its own when it ends. */
    void trail(ServerLevel level, TemporaryBlocks.Group blocks, List<BlockPos> columns, Vec3 middle, double around, int duration) {
        Trail trail = new Trail(blocks, columns, middle, around, level.m_46467_() + duration);
        this.trails.add(trail);
        // expire then closes the trail on its own; onTick only drops it from the list.
        trail.expire(level);
    }

    /** Renews every trail and kindles its columns, bursts all caramel, then drains the heat and returns what the drain gives. */
    float flare(ServerLevel level, LivingEntity user, List<BlockPos> near, int duration) {
        for (Trail trail : this.trails) {
            // Every trail, old or new, is set to close duration ticks from now. The trails are
            // kindled, then the caramel bursts, then the heat is drained.
            trail.until = level.m_46467_() + duration;
            for (BlockPos column : trail.columns) {
                KuriHelper.kindle(level, column, 2, near);
            }
        }
        this.caramel.burstAll(user);
        return this.drain(user);
    }

    private void mark(LivingEntity user) {
        int tier = tierOf(this.getValue());
        MobEffectInstance icon = user.m_21124_(MissingEffects.KURI_HEAT.get());
        // The shown tier is the amplifier plus one, and 0 without the effect.
        int shown = icon == null ? 0 : icon.m_19564_() + 1;
        // Leaves the effect alone while the tier is unchanged, so it is not replaced every tick.
        if (shown == tier) {
            return;
        }
        user.m_21195_(MissingEffects.KURI_HEAT.get());
        if (tier > 0) {
            // Duration -1 with amplifier tier minus one; at tier 0 the effect is only removed.
            user.m_7292_(new MobEffectInstance(MissingEffects.KURI_HEAT.get(), -1, tier - 1, false, false, false));
        }
    }

    // ================== GAUGE ==================

    @Override
    protected boolean shouldRenderGauge(Player player) {
        // Only awakened players see the gauge.
        return Awakened.isAwakened(player);
    }

    @Override
    protected String gaugeText() {
        return super.gaugeText() + "%";
    }

    @Override
    protected int gaugeColour() {
        // Forces full alpha on the tier's colour from KuriHelper.COLOURS, indexed 0 to 3 by
        // tierOf.
        return 0xff000000 | KuriHelper.COLOURS[tierOf(this.getValue())];
    }
}

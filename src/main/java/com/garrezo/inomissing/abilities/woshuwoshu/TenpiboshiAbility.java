/*
 * Hangs one body, or several in a row, on a spawned clothesline entity, in one of two modes.
 * GestureCastAbility plays the pose and calls cast. cast picks the mode (the selected one for
 * players, alternating for mobs), gathers bodies with targets, and either gives a short cooldown
 * when nobody fits or calls hangOut and starts the full cooldown. hangOut sizes the line from the
 * user's scale, the tallest body and the body count, spawns it, and hangs each body at an even
 * offset along it. Mode holds the per-mode body count and hang duration, which both the casting
 * and the tooltip pages read.
 */
package com.garrezo.inomissing.abilities.woshuwoshu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.WoshuClotheslineEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Tenpiboshi - Hanging Out to Dry
 *
 * The ones in front of the user are hung out on a clothesline and stay stuck in
 * the air until their time runs out or the line breaks. Every hit on the line
 * wears it out.
 *
 * Line mode hangs one body. Long Line hangs up to three bodies in a row, for
 * half the time. Laundry stays hung out for longer.
 */
public class TenpiboshiAbility extends GestureCastAbility {
    /**
     * REACH is the aim distance for mobs. For players it is also the base that SizeRule scales
     * into the distance cutoff.
     */
    public static final float REACH = 6.0F;
    // Ticks a body stays hung out. Six seconds stuck up there.
    public static final int HANG = 120;
    // Laundry stays hung out for longer.
    public static final int HANG_LAUNDRY = 200;
    // Bodies a long line can hold.
    public static final int LONG_COUNT = 3;

    /**
     * The same value feeds both the tooltip and the cooldown started after a successful cast.
     */
    private static final float COOLDOWN = 400.0F;
    // Least height of the line above the first body, and the long line's aim width.
    private static final double ROPE = 2.0D;
    // Extra room between the tallest body's middle and the line.
    private static final double LIFT = 0.3D;
    private static final int POSE_TICKS = 10;
    /**
     * KEY_TICK goes to the parent together with POSE_TICKS and is also shown in the tooltip as the
     * charge time.
     */
    private static final float KEY_TICK = 5.0F;

    /** Blocks between two bodies on the same line. */
    private static final double SPACING = 2.0D;

    private static final Component STAT_HANG = MissingRegistry.stat("woshu_hang_time", "Hung Out For");
    private static final Component STAT_HANG_LAUNDRY = MissingRegistry.stat("woshu_hang_laundry_time", "Hung Out For, if Laundry");
    private static final Component STAT_COUNT = MissingRegistry.stat("woshu_hang_count", "Bodies on the Line");
    private static final Component STAT_LINE = MissingRegistry.stat("woshu_line_health", "Line Health");

    /**
     * The mob goal activates at 4.8 blocks, inside the 6-block REACH, and is wrapped by
     * offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<TenpiboshiAbility>> INSTANCE = MissingRegistry.registerAbility("woshu_tenpiboshi", "Tenpiboshi", (id, name) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user hangs the one in front of them out to dry on a clothesline. "
                        + "They stay stuck in the air until the time is out or the line breaks, "
                        + "every hit on the line wears it out, theirs too. "
                        + "Laundry stays hung longer. "
                        + "Armament Haki makes it last half as long", null),
                Pair.of("One body on the line.", null),
                Pair.of("A long line, up to " + LONG_COUNT + " bodies in front of the user at once, for half the time.", null));

        return new AbilityCore.Builder<TenpiboshiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, TenpiboshiAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/woshu_tenpiboshi.png"))
                .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{
                        (mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(4.8F))
                })
                .build("inomissing");
    });

    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.LINE)
            .addChangeModeEvent((entity, ability, given) -> {
                var mode = (Mode) given;
                // Players can't switch mode while the cast is charging, so the mode can't change
                // mid-gesture. Mobs are exempt.
                if (this.castComponent.isCharging() && !(entity instanceof Mob)) {
                    return false;
                }
                // An accepted switch also swaps the display name and icon to the new mode's.
                this.setDisplayName(mode.displayName);
                this.setDisplayIcon(mode.icon);
                return true;
            });

    /** NPC pattern: a line then a long line, on repeat. */
    private int npcLines;

    public TenpiboshiAbility(AbilityCore<TenpiboshiAbility> core) {
        super(core, MissingAnimations.WOSHU_FLING, POSE_TICKS, KEY_TICK);
        this.addComponents(modeComponent, animationComponent, castComponent);
        // The default mode is LINE, so its name is shown from the start.
        this.setDisplayName(Mode.LINE.displayName);

        // NPCs don't start a cast when there is nobody in front.
        this.addCanUseCheck((entity, ability) -> {
            // Players always pass this check. A mob passes while a cast is already charging, or
            // when a LINE-mode search finds at least one body.
            return entity instanceof Player || this.castComponent.isCharging() || !targets(entity, Mode.LINE).isEmpty() ? Result.success() : Result.fail((Component) null);
        });
    }

    /**
     * Builds the figures for one mode's tooltip page. LINE shows 6.0 s, 10.0 s for laundry and 1
     * body. LONG_LINE shows 3.0 s, 5.0 s and 3 bodies. The line health figure is a fixed 20.
     */
    private static AbilityDescriptionLine.IDescriptionLine[] figures(Mode mode) {
        return new AbilityDescriptionLine.IDescriptionLine[]{
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip(KEY_TICK),
                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                (entity, ability) -> new AbilityStat.Builder(STAT_HANG, (float) mode.hang(false) / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                (entity, ability) -> new AbilityStat.Builder(STAT_HANG_LAUNDRY, (float) mode.hang(true) / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                (entity, ability) -> new AbilityStat.Builder(STAT_COUNT, mode.count()).build().getStatDescription(),
                (entity, ability) -> new AbilityStat.Builder(STAT_LINE, 20.0F).build().getStatDescription(),
                AkumaSourceTooltip.iconless()};
    }

    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Each mode page uses text entry 0 plus entry 1 for LINE or entry 2 for LONG_LINE. These
        // match the order of the description lines registered in INSTANCE.
        ModeTooltips.pages(this, player, tooltip, modeComponent, mode -> mode.displayName,
                mode -> ModeTooltips.text("inomissing", "woshu_tenpiboshi", new int[]{0, mode == Mode.LINE ? 1 : 2}),
                TenpiboshiAbility::figures);
    }

    public Mode mode() {
        return (Mode) this.modeComponent.getCurrentMode();
    }

    private static boolean fits(LivingEntity entity, LivingEntity other) {
        // The size limit passed to small is 2.6.
        return WoshuHelper.small(entity, other, 2.6D);
    }

    public static List<LivingEntity> targets(LivingEntity entity, Mode mode) {
        // For mobs, the first body comes from aimed with no fallback, because the supplier returns
        // null. No hit gives an empty list.
        if (entity instanceof Mob) {
            LivingEntity first = WoshuHelper.aimed(entity, INSTANCE.get(), REACH, e -> fits(entity, e), () -> null);
            if (first == null) {
                return List.of();
            }
            var aimedLine = new ArrayList<LivingEntity>(List.of(first));
            // Further bodies along the look are added after the first, excluding it. The limit is
            // count − 1, which is 0 for LINE, so LINE returns only the aimed body.
            AkumaAim.alongLook(entity, REACH, ROPE, INSTANCE.get())
                    .stream().filter(e -> e != first && fits(entity, e)).limit(mode.count() - 1L).forEach(aimedLine::add);

            return aimedLine;
        }

        // For players, rarm is REACH scaled to the user's size. Candidates are searched along the
        // look in a strip 1.0 wide for LINE and ROPE = 2.0 wide for LONG_LINE.
        double rarm = SizeRule.reach(entity, INSTANCE.get(), REACH);
        // The distance cutoff adds both half-widths to rarm. With rarm 6 and widths of 0.6, the
        // cutoff is 6.6. Results are sorted nearest first, so the first entry is the closest body.
        return AkumaAim.alongLook(entity, REACH, mode == Mode.LINE ? 1.0D : ROPE, INSTANCE.get())
                .stream().filter(e -> fits(entity, e)).filter(e -> e.m_20270_(entity) <= rarm + e.m_20205_() / 2.0D + entity.m_20205_() / 2.0D).sorted(Comparator.comparingDouble(e -> e.m_20280_(entity))).limit(mode.count()).toList();
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // On the client, or when the user is dead, the cast does nothing and no cooldown starts.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) {
            return;
        }

        var mode = this.mode();
        if (entity instanceof Mob) {
            // The post-increment alternates mob casts: 0 gives LINE, 1 gives LONG_LINE, 2 gives
            // LINE again.
            mode = this.npcLines++ % 2 == 0 ? Mode.LINE : Mode.LONG_LINE;
        }

        var bodies = targets(entity, mode);
        // When nobody fits, players get a message on the action bar. A short cooldown of 10
        // replaces the full one, so a miss can be retried soon.
        if (bodies.isEmpty()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.woshu_nobody_in_front"), true);
            }

            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The full cooldown starts only after bodies were actually hung.
        hangOut(entity, bodies, mode);
        entity.m_9236_().m_5594_((Player) null, entity.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.0F, 0.9F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Spawns the clothesline above the bodies and hangs them from it, evenly
     * spaced along the line.
     */
    public static WoshuClotheslineEntity hangOut(LivingEntity entity, List<LivingEntity> bodies, Mode mode) {
        // The line scales with the user's size.
        double scale = SizeRule.reach(entity, INSTANCE.get(), 1.0D);
        // The line runs across the user's facing. When the facing is mostly along Z (ties
        // included), bodies are spread along X, and otherwise along Z.
        var facing = AkumaAim.facing(entity);
        boolean alongZ = Math.abs(facing.f_82481_) >= Math.abs(facing.f_82479_);
        // The list must not be empty. cast returns early before calling hangOut with no bodies.
        var first = bodies.get(0);

        double tallest = bodies.stream().mapToDouble(Entity::m_20206_).max().orElse(1.8D);
        // The line sits above the middle of the tallest body.
        double drop = Math.max(ROPE * scale, tallest * 0.5D + LIFT * scale);
        double lineHeight = first.m_20186_() + drop;
        double spacing = SPACING * scale;

        // Half the line's length, wide enough for every body on it.
        int count = bodies.size();
        // With 3 bodies, a scale of 1 and spacing 2, halfSpan is max(1.5, 2 + 1) = 3, plus the
        // first body's half-width of 0.3, giving 3.3. With 1 body it is max(1.5, 1.0) + 0.3 = 1.8.
        double halfSpan = Math.max(ROPE * 0.75D * scale, spacing * (count - 1) / 2.0D + ROPE * 0.5D * scale) + first.m_20205_() / 2.0D;
        // The line is centred over the first body, and the offsets below spread the bodies around
        // that centre.
        var over = new Vec3(first.m_20185_(), lineHeight, first.m_20189_());

        var line = new WoshuClotheslineEntity(MissingMobs.WOSHU_CLOTHESLINE.get(), entity.m_9236_());
        // The line is laid out before it is added to the world.
        line.lay(over, alongZ, (float) halfSpan, (float) drop, (float) scale);
        entity.m_9236_().m_7967_(line);

        // Hung out in order along the line.
        var ordered = bodies.stream().sorted(Comparator.comparingDouble(e -> alongZ ? e.m_20185_() : e.m_20189_())).toList();
        for (int i = 0; i < count; i++) {
            var body = ordered.get(i);
            // The offset centres the row. For 3 bodies with spacing 2, the offsets are −2, 0 and
            // +2, and a single body gets 0.
            double offset = (i - (count - 1) / 2.0D) * spacing;
            // Each body's middle is placed at lineHeight − half its height. Its duration is
            // mode.hang for its laundry state, passed through forBody.
            line.hang(body, new Vec3(over.f_82479_ + (alongZ ? offset : 0.0D), lineHeight - body.m_20206_() * 0.5D, over.f_82481_ + (alongZ ? 0.0D : offset)), WoshuHelper.forBody(body, mode.hang(WoshuHelper.isLaundry(body))));
        }

        return line;
    }

    public enum Mode {
        LINE("line", "Tenpiboshi"),
        LONG_LINE("long_line", "Tenpiboshi: Long Line");

        public final Component displayName;
        public final ResourceLocation icon;

        Mode(String key, String label) {
            // Each constant registers its own name key under woshu_tenpiboshi when the enum is
            // initialised.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("woshu_tenpiboshi." + key, label));
            // LINE uses the base icon path. Other modes append "_" and their key, for example
            // woshu_tenpiboshi_long_line.png.
            this.icon = new ResourceLocation("inomissing", "textures/abilities/woshu_tenpiboshi" + (key.equals("line") ? "" : "_" + key) + ".png");
        }

        int count() {
            // LINE holds 1 body, and LONG_LINE holds LONG_COUNT = 3.
            return this == LINE ? 1 : LONG_COUNT;
        }

        int hang(boolean laundry) {
            int base = laundry ? HANG_LAUNDRY : HANG;
            // LONG_LINE halves the duration by integer division: 120 becomes 60 and 200 becomes
            // 100.
            return this == LINE ? base : base / 2;
        }
    }
}

/*
 * Runs a two-mode ability. In take mode it finds the targets around the user that are afraid and
 * not shielded, hands each one to SoruSouls.take, and draws a particle trail from the target to
 * the user. In give-back mode it casts a ray to the living entity the user looks at and asks
 * SoruSouls.giveBack to return a soul. The current mode lives in an AltModeComponent, whose change
 * event also swaps the shown name and icon. A failed use starts a cooldown of 10, and a success
 * starts the cooldown of its mode.
 */
package com.garrezo.inomissing.abilities.sorusoru;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Soul Pocus. Takes one soul from every nearby target that is afraid of the user, that is whose health is under
 * half of the user's max health. Conqueror's Haki blocks the fear, and a Logia needs the user's Hardening Haki.
 * The other mode gives one stolen soul back to the one the user looks at.
 */
public class SoulPocusAbility extends Ability
{
    public static final RegistryObject<AbilityCore<SoulPocusAbility>> INSTANCE = MissingRegistry.registerAbility("soru_soul_pocus", "Soul Pocus", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user asks everyone close to them for their life. Each one that is afraid of the user loses one soul to them, and a creature with only one soul dies", null),
                ImmutablePair.of("A target is afraid when its health is under half of the user's max health. Conqueror's Haki protects from the fear. The user has to be heard so it fails when they are silenced, and a Logia needs Haki", null),
                ImmutablePair.of("Everyone has 1 soul for each 1000 Doriki, or for each 20 max health without Doriki, up to 10, and each soul is a share of their max health. Stolen souls are kept and the other abilities use them first, they go back to their owners if the user leaves, dies or loses the power", null),
                ImmutablePair.of("The user sees pink soul smoke coming out of anyone who is afraid of them", null),
                ImmutablePair.of("The user gives one stolen soul back to the one they look at. It only works with a soul the user took from that one", null));
        // Mobs fire the ability through an area goal that works from 0 to 9 blocks, the same
        // distance as RANGE.
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SoulPocusAbility::new)
                .addDescriptionLine(description)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/soru_soul_pocus.png"))
                .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(9.0F))
                .build("inomissing");
    });

    /** Blocks from the user. */
    public static final double RANGE = 9.0D;
    /** Share of the user's max health a target has to be under to be afraid. */
    public static final float FEAR = 0.5F;
    /**
     * Used after a take that found at least one afraid target; a failed use starts 10 instead.
     */
    private static final float COOLDOWN = 240F;
    /**
     * Used after a soul has been given back.
     */
    private static final float GIVE_COOLDOWN = 20F;
    /** Blocks of the mode that sends a soul back. */
    public static final double GIVE_RANGE = 8.0D;

    /**
     * Labels for the stats on the tooltip pages of the two modes.
     */
    private static final Component STAT_GIVE_RANGE = MissingRegistry.stat("soru_give_range", "Give Back Range");
    private static final Component STAT_RESERVE = MissingRegistry.stat("soru_reserve", "Stolen Souls Kept");
    private static final Component STAT_FEAR = MissingRegistry.stat("soru_fear", "Afraid Under");

    /**
     * Holds the current mode, which onUse reads to choose between taking and giving back.
     */
    private final AltModeComponent<Mode> modeComponent;

    public SoulPocusAbility(AbilityCore<SoulPocusAbility> core)
    {
        super(core);
        // Each mode change updates the shown name and icon, and the lambda always returns true.
        this.modeComponent = new AltModeComponent<>(this, Mode.class, Mode.TAKE).addChangeModeEvent((user, ability, mode) -> {
            this.show(mode);
            return true;
        });
        this.addComponents(this.modeComponent);
        // Sets the starting display to match the default mode, TAKE.
        this.show(Mode.TAKE);
        this.addUseEvent(this::onUse);
    }

    public void appendDescription(Player player, AbilityTooltip tooltip)
    {
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, mode -> mode.title,
                mode -> mode == Mode.TAKE ? ModeTooltips.text("inomissing", "soru_soul_pocus", 0, 1, 2, 3)
                        : ModeTooltips.text("inomissing", "soru_soul_pocus", 4),
                mode -> mode == Mode.TAKE ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.AOE),
                        (user, ability) -> new AbilityStat.Builder(STAT_FEAR, (int) (FEAR * 100F))
                                .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                        (user, ability) -> new AbilityStat.Builder(STAT_RESERVE, 100).build()
                                .getStatDescription()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(GIVE_COOLDOWN),
                        (user, ability) -> new AbilityStat.Builder(STAT_GIVE_RANGE, (float) GIVE_RANGE)
                                .withUnit(Component.m_237113_(" blocks")).build().getStatDescription()});
    }

    /**
     * Whether this one is afraid of the user. Its health is under half of the user's max health and it has no
     * Conqueror's Haki.
     */
    public static boolean afraid(LivingEntity user, LivingEntity target)
    {
        // The comparison is strict. With a user max health of 20 the limit is 10, so a target at
        // 9.5 is afraid and a target at exactly 10 is not. Only the target's Haki is checked here.
        return target.m_21223_() < user.m_21233_() * FEAR && !conqueror(target);
    }

    /**
     * Conqueror's Haki protects from the fear.
     */
    private static boolean conqueror(LivingEntity target)
    {
        // Having Conqueror's Haki unlocked is enough, whether or not it is active; an entity
        // without ability data counts as unprotected.
        return AbilityCapability.get(target)
                .map(data -> data.hasUnlockedAbility(HaoshokuHakiAbility.INSTANCE.get()))
                .orElse(false);
    }

    /**
     * A Logia target is shielded unless the user has Hardening Haki active.
     */
    private static boolean shielded(LivingEntity user, LivingEntity target)
    {
        // Anything without devil fruit data is never shielded, and active Hardening Haki on the
        // user lifts the shield.
        return DevilFruitCapability.get(target).map(IDevilFruit::isLogia).orElse(false)
                && !HakiHelper.hasHardeningActive(user);
    }

    /**
     * The living entity the user is looking at within range, stopped by blocks.
     */
    @Nullable
    static LivingEntity lookedAt(LivingEntity user, double range)
    {
        // The ray starts at the user's eye position.
        Vec3 start = user.m_146892_();
        // The ray length is what SizeRule.aim returns for the given range, not the range itself.
        Vec3 end = start.m_82549_(user.m_20154_().m_82490_(SizeRule.aim(user, range)));
        // Casts against block colliders and ignores fluids, to find the first wall on the line.
        BlockHitResult wall = user.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, user));
        // Ends the ray at the wall when one is hit, so entities behind it can't be picked.
        Vec3 limit = wall.m_6662_() == HitResult.Type.MISS ? end : wall.m_82450_();
        // Searches entities along the segment inside its box grown by 1 block on each side; the
        // predicate keeps only LivingEntity instances that pass its two further checks.
        EntityHitResult hit = ProjectileUtil.m_37304_(user.m_9236_(), user, start, limit,
                new AABB(start, limit).m_82400_(1.0D), target -> target instanceof LivingEntity living
                        && living.m_6084_() && !living.m_5833_());
        // The cast holds because the predicate admits only LivingEntity; null means nothing was
        // hit.
        return hit != null ? (LivingEntity) hit.m_82443_() : null;
    }

    private void show(Mode mode)
    {
        // Keeps the hotbar name and icon in step with the mode.
        this.setDisplayName(mode.title);
        this.setDisplayIcon(mode.icon);
    }

    private void onUse(LivingEntity user, IAbility ability)
    {
        // Runs only on the server; on the client the use does nothing.
        if (!(user.m_9236_() instanceof ServerLevel world))
            return;
        /*
         * Giving a soul back does not need the user to be heard.
         */
        if (user instanceof Player && this.modeComponent.getCurrentMode() == Mode.GIVE_BACK)
        {
            // Only players take this branch. A mob whose mode is GIVE_BACK falls through to the
            // take path.
            this.giveBack(world, user);
            return;
        }
        // The silence check guards only the take path.
        Result heard = AkumaStates.canBeHeard(user, ability);
        if (!heard.isSuccess())
        {
            if (heard.getMessage() != null)
                WyHelper.sendMessage(user, heard.getMessage());
            // A silenced use still starts a short cooldown of 10, so it can't be retried at once.
            this.cooldownComponent.startCooldown(user, 10F);
            return;
        }
        // Candidates come from AkumaAim.around within RANGE, and each must be afraid and not
        // Logia-shielded.
        List<LivingEntity> afraid = AkumaAim.around(user, RANGE, INSTANCE.get()).stream()
                .filter(target -> afraid(user, target) && !shielded(user, target)).toList();
        if (afraid.isEmpty())
        {
            // No target qualified, so nothing is taken and the cooldown below is the short one.
            WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.soru.nobody_afraid"));
            this.cooldownComponent.startCooldown(user, 10F);
            return;
        }
        // One low, loud sound at the user plays once before any soul is taken.
        world.m_5594_(null, user.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 2.5F, 0.6F);
        for (LivingEntity target : afraid)
        {
            Vec3 eye = target.m_146892_();
            // Each use takes at most one soul per target. When take returns false, the reserve is
            // treated as full and the loop stops, leaving the later targets untouched.
            if (!SoruSouls.take(user, target))
            {
                WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.soru.reserve_full"));
                break;
            }
            // Soul trail from the target's eyes to the user's mouth
            Vec3 mouth = user.m_20182_().m_82520_(0.0D, user.m_20206_() * 0.6D, 0.0D)
                    .m_82549_(user.m_20154_().m_82542_(1.2D, 0.0D, 1.2D));
            // Vector from the target's eyes to the mouth point. That point is 0.6 of the user's
            // height up, 1.08 for a user 1.8 tall, and 1.2 times the horizontal part of the look
            // ahead.
            Vec3 to = mouth.m_82546_(eye);
            // Eleven points at fractions 0.0 to 1.0 in steps of 0.1, so the trail covers both
            // ends, with 3 particles at each point.
            for (int step = 0; step <= 10; step++)
            {
                Vec3 point = eye.m_82549_(to.m_82490_(step / 10D));
                ParticleBursts.burst(world, MissingParticles.SORU, point.f_82479_, point.f_82480_, point.f_82481_,
                        3, 0.1D, 0.1D, 0.1D, 0.01D);
            }
            // A higher-pitched sound plays at each drained target.
            world.m_5594_(null, target.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.5F, 1.4F);
        }
        // The full cooldown starts whenever at least one target was afraid, even if the reserve
        // filled on the first one.
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /**
     * The mode that sends a soul back, toward whoever it was taken from, no farther than the range.
     */
    private void giveBack(ServerLevel world, LivingEntity user)
    {
        // Give back only reaches an entity seen directly within GIVE_RANGE, and blocks stop the
        // ray.
        LivingEntity target = lookedAt(user, GIVE_RANGE);
        // giveBack is skipped when nothing is looked at. A false result gets the same message and
        // the same short cooldown as no target at all.
        if (target == null || !SoruSouls.giveBack(user, target))
        {
            WyHelper.sendMessage(user, Component.m_237115_("ability.inomissing.soru.no_soul_to_give"));
            this.cooldownComponent.startCooldown(user, 10F);
            return;
        }
        Vec3 mouth = user.m_20182_().m_82520_(0.0D, user.m_20206_() * 0.6D, 0.0D)
                .m_82549_(user.m_20154_().m_82542_(1.2D, 0.0D, 1.2D));
        // The trail runs the other way from take, from the user's mouth to the target's eyes, with
        // the same 11 points.
        Vec3 to = target.m_146892_().m_82546_(mouth);
        for (int step = 0; step <= 10; step++)
        {
            Vec3 point = mouth.m_82549_(to.m_82490_(step / 10D));
            ParticleBursts.burst(world, MissingParticles.SORU, point.f_82479_, point.f_82480_, point.f_82481_,
                    3, 0.1D, 0.1D, 0.1D, 0.01D);
        }
        // The sound plays at the target receiving the soul.
        world.m_5594_(null, target.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.5F, 1.2F);
        // The give-back cooldown starts only after a soul was returned.
        this.cooldownComponent.startCooldown(user, GIVE_COOLDOWN);
    }

    /**
     * The two modes of the ability, each with a translated title and an icon.
     */
    public enum Mode
    {
        TAKE("soru_soul_pocus", "Soul Pocus"),
        GIVE_BACK("soru_give_back", "Give Back a Soul");

        final Component title;
        final ResourceLocation icon;
        private final String name;

        Mode(String iconPath, String name)
        {
            // The translation key comes from the constant's own name, so GIVE_BACK gives
            // soru_mode_give_back. this.name() here is the enum's name(), not the field assigned
            // below.
            this.title = Component.m_237115_(MissingRegistry.registerAbilityName(
                    "soru_mode_" + this.name().toLowerCase(Locale.ROOT), name));
            // TAKE points at the ability's own soru_soul_pocus icon.
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + iconPath + ".png");
            this.name = name;
        }

        /**
         * Returns the readable name instead of the constant's name.
         */
        @Override
        public String toString() { return this.name; }
    }
}

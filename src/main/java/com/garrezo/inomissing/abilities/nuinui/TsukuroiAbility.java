/*
 * Sews up a wound: on use it picks the nearest non-enemy in sight within reach, or the user if
 * there is none, and mends that entity. Mending removes bleeding, starts a timed regeneration and
 * shows a visual sized to the caster. When the user is awakened, each ally near the user is mended
 * the same way. The pose, sound and cooldown follow once all the mending is done. The registered
 * core holds two description lines and picks one by awakened state.
 */
package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.TimedStats;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Repair — sew the wounds of the ally the user looks at, or the user's own when no ally is in sight.
 * Bleeding stops and regeneration mends the injury over a few seconds.
 *
 * <p>Awakened, every ally near the user is mended as well.</p>
 */
public class TsukuroiAbility extends Ability
{
    /**
     * Search distance for the ally in sight; past it, the user mends themself.
     */
    private static final float REACH = 5.0F;
    /**
     * Regeneration length in ticks, also handed to the visual so both end together; 100 ticks at
     * 20 per second is the 5 s the tooltip shows, but that 5 is a literal and will not follow this
     * constant.
     */
    private static final int REGEN_TICKS = 100;
    /**
     * Passed with REGEN_TICKS to TimedStats.regenerate; the tooltip's literal +4 matches 100 / 25
     * = 4 and goes stale if either constant changes.
     */
    private static final int REGEN_EVERY = 25;
    /**
     * Base radius for the awakened spread, shown as is in the tooltip but scaled by SizeRule.reach
     * before the search.
     */
    private static final float AWAKENED_AROUND = 6.0F;
    /**
     * One value feeds both the tooltip and startCooldown, so they cannot drift apart.
     */
    private static final float COOLDOWN = 400.0F;
    private static final int POSE_TICKS = 10;
    private static final int FIRST_STITCH = 2;

    private static final Component STAT_REGENERATION = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.regeneration", "Regeneration"));
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    /**
     * The factory gets the id and display name; desc[0] is the normal text and desc[1] the
     * awakened text, where the section-sign codes colour "all allies nearby" and then reset.
     */
    public static final RegistryObject<AbilityCore<TsukuroiAbility>> INSTANCE = MissingRegistry.registerAbility("tsukuroi", "Tsukuroi", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Sews shut the wounds of the ally the user is looking at, or the user's own. It stops the bleeding and heals a little health over a few seconds.", null),
                Pair.of("Sews shut the wounds of the ally the user is looking at, or the user's own, and those of \u00A76all allies nearby \u00A7rtoo. It stops the bleeding and heals a little health over a few seconds.", null));

        // In the range line the non-awakened branch returns null in place of the AOE tooltip,
        // because the spread exists only when awakened.
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TsukuroiAbility::new)
                .addDescriptionLine(Awakened.either((user, instance) -> desc[0], (user, instance) -> desc[1]))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        Awakened.either((user, instance) -> null, RangeComponent.getTooltip(AWAKENED_AROUND, RangeComponent.RangeType.AOE)),
                        AkumaSourceTooltip.iconless(),
                        (user, instance) -> new AbilityStat.Builder(STAT_REGENERATION, 4)
                                .withSign("+")
                                .withBuff(true)
                                .build().getStatDescription(),
                        (user, instance) -> new AbilityStat.Builder(STAT_TIME, 5)
                                .withUnit(Component.m_237113_("s"))
                                .build().getStatDescription())
                .addGoalWrapper(UseAbilityWrapperGoal::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/tsukuroi.png"))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent;

    public TsukuroiAbility(AbilityCore<TsukuroiAbility> core)
    {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        // Players can always use it; anything else only while hurt.
        this.addCanUseCheck((user, instance) -> {
            // A non-player whose current health is at or above its maximum fails with no message,
            // so mobs only use this while hurt; for example a mob at 20 of 20 is refused and one
            // at 19 is allowed.
            if (!(user instanceof Player) && user.m_21223_() >= user.m_21233_())
                return Result.fail(null);

            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility instance)
    {
        // Look at the ally to mend; without one the user mends their own wound.
        LivingEntity aimed = AkumaTargeting.firstInSight(entity, REACH, other -> !AkumaTargeting.isEnemy(entity, other));
        // Falling back to the user means the target is never null, so the first mend always runs
        // exactly once.
        LivingEntity target = aimed != null ? aimed : entity;

        mend(entity, target);

        // Awakened, the mend carries outward to every ally standing close to the user.
        if (Awakened.isAwakened(entity))
        {
            // The awakened radius scales with the user's size, through the ability core.
            double range = SizeRule.reach(entity, this.getCore(), AWAKENED_AROUND);

            // The box around the user is inflated by the range, and the distance check then trims
            // its corners: at range 6 a corner about 10.4 away passes the box but is dropped.
            // Excluding the primary target keeps it from being mended twice.
            for (LivingEntity near : AbilityContext.fixed(() ->
                    entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range), other -> other != target && other.m_6084_() && other.m_20270_(entity) <= range && NuiHelper.isAlly(entity, other))))
                mend(entity, near);
        }

        // The pose starts after every mend and plays once, however many allies were reached.
        this.animationComponent.start(entity, MissingAnimations.NUI_TSUKUROI_MEND, POSE_TICKS);
        // The sound plays once, at the primary target's position, not at each ally.
        entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 0.8F, 1.6F);

        // The cooldown starts every time the ability is used; the use event has no path that
        // returns before this line.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Bleeding is removed first and regeneration then queued; the visual gets the caster's size
     * scale, so a larger caster leaves a larger mark on whoever is mended.
     */
    private void mend(LivingEntity entity, LivingEntity target)
    {
        // The thread goes into the wound — the bleeding stops now…
        target.m_21195_(ModEffects.BLEEDING.get());

        // …and the body carries the mend on from there, a little health at a time.
        TimedStats.regenerate(target, REGEN_EVERY, REGEN_TICKS);

        // It shows on the one being mended, so an ally sees their wound closed.
        NuiHelper.look(target, 0, 3, -1, REGEN_TICKS, 2, SizeScale.get(entity));
    }
}

/*
 * Defines the shared base for touch-range disease abilities: a subclass supplies the effect, its
 * duration in ticks and its cooldown, and the static core builders assemble the matching
 * AbilityCore with description, tooltip stats and an AI goal wrapper. On use, the server looks for
 * a target in sight within REACH, asks ShikuHelper to infect it, and on success records the
 * effect, draws a particle trail, plays the touch animation and sound, and starts the cooldown. A
 * failed lookup or an immune target sends a message and applies only a short cooldown. After a
 * success every other disease in ShikuHelper.DISEASES is held for 6 seconds.
 */
package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public abstract class ShikuDiseaseAbility extends Ability {

    /**
     * Used both as the line range shown in the tooltip and as the search distance in onUseEvent
     * and in the AI goal, so the three always agree.
     */
    public static final float REACH = 8.0F;

    private static final Component STAT_LASTS = MissingRegistry.stat("shiku_lasts", "Lasts");
    private static final Component STAT_SPREADS = MissingRegistry.stat("shiku_spreads", "Spreads within");
    private static final Component STAT_SHARED = MissingRegistry.stat("shiku_shared", "Other diseases wait");

    /**
     * Returns a description line that ignores its two arguments and always builds the same stat
     * text from the label, value and unit given here.
     */
    protected static AbilityDescriptionLine.IDescriptionLine stat(Component label, float value, String unit) {
        return (p, a) -> new AbilityStat.Builder(label, value).withUnit(Component.m_237113_(unit)).build().getStatDescription();
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private final Supplier<? extends MobEffect> disease;
    private final int ticks;
    private final float cooldown;

    protected ShikuDiseaseAbility(AbilityCore<?> core, Supplier<? extends MobEffect> disease, int ticks, float cooldown) {
        super(core);
        this.disease = disease;
        this.ticks = ticks;
        this.cooldown = cooldown;
        addComponents(this.animationComponent);

        // Blocks use whenever ShikuHelper.heldBack reports true for the user, showing the
        // held_back message instead of running onUseEvent.
        addCanUseCheck((p, a) -> ShikuHelper.heldBack(p)
                ? Result.fail(Component.m_237115_("ability.inomissing.shiku.held_back"))
                : Result.success());

        addUseEvent(this::onUseEvent);
    }

    /**
     * Convenience overload for abilities with no extra tooltip lines; it passes an empty extras
     * array so the full builder skips that block.
     */
    protected static <A extends ShikuDiseaseAbility> AbilityCore<A> core(String key, String name, AbilityCore.IFactory<A> factory,
            float cooldown, int ticks, double spread, String... descriptions) {
        return core(key, name, factory, cooldown, ticks, spread, new AbilityDescriptionLine.IDescriptionLine[0], descriptions);
    }

    protected static <A extends ShikuDiseaseAbility> AbilityCore<A> core(String key, String name, AbilityCore.IFactory<A> factory,
            float cooldown, int ticks, double spread, AbilityDescriptionLine.IDescriptionLine[] extras, String... descriptions) {
        // Each description string is paired with null before registration, one pair per string, in
        // the order given.
        Pair[] pairs = new Pair[descriptions.length];
        for (int i = 0; i < descriptions.length; i++)
            pairs[i] = ImmutablePair.of(descriptions[i], null);
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key, pairs);

        AbilityCore.Builder b = new AbilityCore.Builder(key, name, AbilityCategory.DEVIL_FRUITS, factory)
                .addDescriptionLine(desc);
        // Extras come before the standard block, so they appear above the cooldown line; an empty
        // array adds nothing.
        if (extras.length > 0) b.addAdvancedDescriptionLine(extras);
        b.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(cooldown),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    stat(STAT_LASTS, ticks / 20, "s"),
                    stat(STAT_SPREADS, (float) spread, "blocks"),
                    stat(STAT_SHARED, 6, "s"),
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/" + key + ".png"))
                .addGoalWrapper(
                    (e, a) -> new ProjectileAbilityWrapperGoal(e, a).setMaxDistance(REACH));
        return b.build("inomissing");
    }

    /**
     * Runs only on the server; the client side returns at once without starting any cooldown.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        LivingEntity target = SizeGrabs.inSight(entity, REACH, this.getCore());
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            // A miss costs only 10.0F of cooldown rather than the ability's full cooldown, so a
            // wasted touch can be retried quickly.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        MobEffect effect = this.disease.get();
        // infect returning false is treated as immunity; nothing is remembered or animated and,
        // again, only the short cooldown applies.
        if (!ShikuHelper.infect(target, effect, this.ticks, entity.m_20148_())) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.shiku.immune"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Recorded only after a successful infection, so a later respawn or login can re-prime the
        // user with this effect.
        ShikuHelper.remember(entity, effect);

        // The trail starts 0.3 below the user's eye point and ends at 60% of the target's height
        // above its base position.
        Vec3 from = entity.m_146892_().m_82520_(0, -0.3, 0);
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0);
        // i runs from 1 to 8, so points fall at 1/8, 2/8 … 8/8 of the way: the start point itself
        // is skipped and the last burst sits on the target, for 16 particles in all at 2 per
        // point.
        for (int i = 1; i <= 8; i++) {
            Vec3 p = from.m_165921_(to, i / 8.0);
            ParticleBursts.burst(level, MissingParticles.SHIKU_GERM, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.05, 0.05, 0.05, 0);
        }

        this.animationComponent.start(entity, MissingAnimations.SHIKU_TOUCH, 10);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11772_, SoundSource.PLAYERS, 0.8F, 0.7F);

        this.cooldownComponent.startCooldown(entity, this.cooldown);

        // 6 * 20.0F = 120, the wait that the tooltip shows as 6 s for the other diseases.
        ShikuHelper.DISEASES.hold(entity, this, 6 * 20.0F);
    }
}

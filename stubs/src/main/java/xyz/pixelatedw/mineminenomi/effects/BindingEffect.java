// Stand-in for the base mod's binding effects (plain: holds the body, and optionally the hands and abilities, while on).
package xyz.pixelatedw.mineminenomi.effects;

import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectCategory;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IBindBodyEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IBindHandsEffect;
import xyz.pixelatedw.mineminenomi.api.effects.IDisableAbilitiesEffect;

public class BindingEffect extends ModEffect implements IBindBodyEffect, IBindHandsEffect, IDisableAbilitiesEffect {
    private final boolean body;
    private final boolean hands;
    private final boolean abilities;

    public BindingEffect(int color, boolean body, boolean hands, boolean abilities) {
        super(MobEffectCategory.HARMFUL, color);
        this.body = body;
        this.hands = hands;
        this.abilities = abilities;
    }

    @Override
    public boolean isBlockingMovement() {
        return this.body;
    }

    @Override
    public boolean isBlockingSwings() {
        return this.hands;
    }

    @Override
    public Predicate<IAbility> getDisabledAbilities() {
        return ability -> this.abilities;
    }
}

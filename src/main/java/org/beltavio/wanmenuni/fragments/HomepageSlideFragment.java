/*
 * Builds one page of a home-screen slide sequence, choosing its layout and background picture from
 * the integer "position" argument. Positions 0, 1 and 2 get slide_layout with their own slide
 * picture. Every other position gets the base picture and a set of animations, and only position 3
 * inflates last_slide_layout, which holds the animated views. Those animations are chained through
 * listeners: when one animation on a view ends, its listener starts the next one on the same view,
 * so the hands and fruit move in a fixed order without any timer.
 */
package org.beltavio.wanmenuni.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.beltavio.wanmenuni.R;

public class HomepageSlideFragment extends Fragment {

    /**
     * Holds the inflated page; it is reassigned on every onCreateView call and returned at the
     * end.
     */
    private ViewGroup rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must carry "position"; a missing key reads as 0, the first slide,
        // and only 3 selects the layout with the start button and animated pictures.
        final int position = getArguments().getInt("position");
        if (position == 3) {
            rootView = (ViewGroup) inflater.inflate(R.layout.last_slide_layout, container, false);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.slide_layout, container, false);
        }


        // Set image background for each slide.
        if (position == 0) {
            // View.setBackground does not exist on platform levels below 16, so the call throws
            // NoSuchMethodError there and the older setBackgroundDrawable is used instead; each
            // branch repeats this pattern.
            try {
                rootView.findViewById(R.id.homepageImage).setBackground(getResources().getDrawable(R.drawable.slide1));
            } catch (NoSuchMethodError err) {
                rootView.findViewById(R.id.homepageImage).setBackgroundDrawable(getResources().getDrawable(R.drawable.slide1));
            }
        } else if (position == 1) {
            try {
                rootView.findViewById(R.id.homepageImage).setBackground(getResources().getDrawable(R.drawable.slide2));
            } catch (NoSuchMethodError err) {
                rootView.findViewById(R.id.homepageImage).setBackgroundDrawable(getResources().getDrawable(R.drawable.slide2));
            }
        } else if (position == 2) {
            try {
                rootView.findViewById(R.id.homepageImage).setBackground(getResources().getDrawable(R.drawable.slide3));
            } catch (NoSuchMethodError err) {
                rootView.findViewById(R.id.homepageImage).setBackgroundDrawable(getResources().getDrawable(R.drawable.slide3));
            }
        } else {
            try {
                rootView.findViewById(R.id.homepageImage).setBackground(getResources().getDrawable(R.drawable.base));
            } catch (NoSuchMethodError err) {
                rootView.findViewById(R.id.homepageImage).setBackgroundDrawable(getResources().getDrawable(R.drawable.base));
            }

            // Load animation for the last slide.
            ImageButton button = (ImageButton) rootView.findViewById(R.id.button_start);

            // These ids come from last_slide_layout, which position 3 inflates above.
            final ImageView clouds = (ImageView) rootView.findViewById(R.id.clouds);
            final ImageView hands = (ImageView) rootView.findViewById(R.id.hands);
            final ImageView text = (ImageView) rootView.findViewById(R.id.text);
            final ImageView fruit = (ImageView) rootView.findViewById(R.id.fruit);


            // The clouds and text animations start at once and run on their own, apart from the
            // hands and fruit chains.
            Animation cloudsAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_clouds_anim);
            clouds.startAnimation(cloudsAnimation);


            final Animation handsTranslate1Animation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_hands_translate_1_anim);
            final Animation handsShakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_hands_shake_anim);
            final Animation handsTranslate2Animation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_hands_translate_2_anim);

            // Delays the first hand movement by 500 ms after the page is built; the shake and
            // second translation follow with no extra offset.
            handsTranslate1Animation.setStartOffset(500);
            hands.startAnimation(handsTranslate1Animation);


            // The hand chain runs translate 1, then shake, then translate 2; this listener
            // supplies the last step, and it is registered before the first translation can end.
            handsShakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hands.startAnimation(handsTranslate2Animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            handsTranslate1Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Starting a new animation on the same view replaces the finished one, which
                    // moves the hands on to the next stage.
                    hands.startAnimation(handsShakeAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            Animation textFadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_text_anim);
            text.startAnimation(textFadingAnimation);


            // The fruit runs its rotation first, then its translation, then is hidden.
            final Animation fruitRotationAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_fruit_rotate_anim);
            final Animation fruitTranslateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.last_slide_fruit_translate_anim);

            fruitTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE hides the fruit and also drops it from layout once its last stage is
                    // done.
                    fruit.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            fruitRotationAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fruit.startAnimation(fruitTranslateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            fruit.startAnimation(fruitRotationAnimation);
        }

        return rootView;
    }

}
